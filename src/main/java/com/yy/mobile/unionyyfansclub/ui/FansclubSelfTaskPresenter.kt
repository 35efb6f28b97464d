/*
 * Sends the two requests triggered from the task list, claiming intimacy for a task and signing
 * in, each with the current user id and top-mic id. Responses are observed on the main thread, and
 * the subscriptions are cleared in onDestroy.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class FansclubSelfTaskPresenter : MvpPresenter<IFansclubSelfTaskView>() {
    companion object {
        const val TAG = "FansclubSelfTaskPresenter"
    }

    private val mCompositeDisposable = CompositeDisposable()
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    /**
     * taskId is the row's behaviour mark. A nonzero result only shows a toast in
     * IntimacyResultConsumer, and the view is not refreshed here.
     */
    fun getIntimacy(taskId: String) {
        val core = ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
        mCompositeDisposable.add(core.onGetIntimacyReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId, taskId, mutableMapOf())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IntimacyResultConsumer, Consumer<Throwable> { MLog.error(TAG, it.toString()) }))
    }

    /**
     * 签到
     */
    fun onSigIn() {
        val map = mutableMapOf<String, String>()
        map.put("type", "1")
        val fansclubCore = ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
        mCompositeDisposable.add(fansclubCore.onFansclubSignInReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId, map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, it.toString())
                    // Result 0 is success and makes the view request the page again through
                    // isSignInFinish, which is skipped if the view is already detached. Any other
                    // result shows a failure toast.
                    if (it.result.toInt() == 0) {
                        view?.apply {
                            isSignInFinish()
                        }
                    } else {
                        SingleToastUtil.showToast("签到失败")
                    }
                }, Consumer<Throwable> { MLog.error(TAG, it.toString()) }))
    }
}
