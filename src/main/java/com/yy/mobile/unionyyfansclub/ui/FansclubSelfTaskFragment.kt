/*
 * Shows the user's fan-club task list. setTaskInfo stores a FansTask, and when the view is
 * created, refreshUI inflates one fixed-height row per sub-task, styles its button by status and
 * wires its clicks to ButtonTaskClickConsumer. Rows are built only in onViewCreated, so
 * setTaskInfo must run before the view is created for anything to show; later calls only replace
 * the stored object. The click subscriptions live in a CompositeDisposable that is cleared in
 * onDestroyView. After a successful sign-in, the presenter calls isSignInFinish, which asks the
 * core for the page again.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansSubTask
import com.yy.mobile.unionyyfansclub.bean.FansTask
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

@DelegateBind(presenter = FansclubSelfTaskPresenter::class)
class FansclubSelfTaskFragment : MvpFragment<FansclubSelfTaskPresenter, IFansclubSelfTaskView>(),
        IFansclubSelfTaskView {
    companion object {
        const val TAG = "FansclubSelfTaskFragment"

        /**
         * Returns a fresh instance with no arguments; task info is supplied separately through
         * setTaskInfo.
         */
        fun createSelfTaskFragment(): Fragment {
            return FansclubSelfTaskFragment()
        }

    }

    private var rootView: View? = null
    private var fansclubSelfTaskTipTv: TextView? = null
    private var layoutTaskContainer: LinearLayout? = null
    private var taskInfo: FansTask? = null
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * One params object, 68dp converted to pixels with the app context, is shared by all rows, so
     * every row is full width and the same height.
     */
    private val lp: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResolutionUtils.convertDpToPixel(68f, BasicConfig.getInstance().appContext).toInt());

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.rs_fansclub_self_task_fragment, container, false)
        fansclubSelfTaskTipTv = rootView?.findViewById(R.id.fansclubSelfTaskTipTv)
        layoutTaskContainer = rootView?.findViewById(R.id.layoutTaskContainer)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the click subscriptions but leaves the container reusable, so a recreated
        // view can add new ones.
        compositeDisposable.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }


    override fun isSignInFinish() {
        // Signed in: the page is asked for again, so the rows show the sign-in ready to claim.
        ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onMobUserFanclubPageReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }

    override fun setTaskInfo(taskInfo: FansTask) {
        this.taskInfo = taskInfo
    }

    private fun refreshUI() {
        // With no task info set, the tip text becomes null and no rows are added.
        fansclubSelfTaskTipTv?.text = taskInfo?.mCopy
        taskInfo?.mProgress?.let {
            if (it.isNotEmpty()) {
                for (taskSub in it) {
                    // The cast throws ClassCastException if an element is not a FansSubTask.
                    val subTask = taskSub as FansSubTask
                    // The row is inflated with a null parent; its size comes from lp when it is
                    // added below.
                    val taskItemLayout = LayoutInflater.from(this.context).inflate(R.layout.rs_fansclub_task_item, null)
                    val image_send_gift = taskItemLayout.findViewById(R.id.image_task) as ImageView
                    val taskNameTv = taskItemLayout.findViewById(R.id.text_task) as TextView
                    val taskAddIntimacyTv = taskItemLayout.findViewById<TextView>(R.id.taskAddIntimacyTv)
                    val taskGuideTv = taskItemLayout.findViewById<TextView>(R.id.text_task_effect)
                    val buttonTask = taskItemLayout.findViewById<TextView>(R.id.button_send_gift)
                    // context!! throws if the fragment is detached when this runs.
                    Glide.with(this.context!!).load(subTask.icon).into(image_send_gift)
                    taskNameTv.text = subTask.name
                    taskAddIntimacyTv.text = "+${subTask.intimacy}亲密度"
                    taskGuideTv.text = subTask.description
                    // The click consumer reads this tag to pick the action for the row.
                    buttonTask.tag = subTask.behaviourMark
                    val status = subTask.status
                    buttonTask.text = subTask.btntxt
                    // An unfinished task gets red text and a finished one, whose click claims
                    // intimacy, gets white text. A not-open task disables the button, and an ended
                    // task hides the button and shows the finished icon. Any other status keeps
                    // the layout defaults.
                    if (FansClubMgr.TASK_NO_FINISH == status) {
                        buttonTask.isClickable = true
                        buttonTask.isEnabled = true
                        buttonTask.setTextColor(Color.parseColor("#FF2839"))
                        buttonTask.setBackgroundResource(R.drawable.rs_live_fansclub_taskbtn_bg)
                    } else if (FansClubMgr.TASK_FNNISH == status) {
                        buttonTask.isClickable = true
                        buttonTask.isEnabled = true
                        buttonTask.setTextColor(Color.parseColor("#FFFFFF"))
                        buttonTask.setBackgroundResource(R.drawable.rs_fansclub_get_intimacy_bg)
                    } else if (FansClubMgr.TASK_NOOPEN == status) {
                        buttonTask.isEnabled = false;
                        buttonTask.isClickable = false;
                    } else if (FansClubMgr.TASK_ISEND == status) {
                        val imgtaskFinished = taskItemLayout.findViewById<ImageView>(R.id.userTaskFinishIv)
                        if (imgtaskFinished.visibility != View.VISIBLE) {
                            imgtaskFinished.visibility = View.VISIBLE
                        }
                        if (buttonTask.visibility != View.GONE) {
                            buttonTask.visibility = View.GONE
                        }
                    }
                    // Every row gets a subscription, held for disposal in onDestroyView. The
                    // consumer keeps the status the row was built with, and click errors are only
                    // logged.
                    compositeDisposable.add(buttonTask.clicks(true, FansClubMainComponent.ClickDuration).subscribe(ButtonTaskClickConsumer(
                            buttonTask, status, this
                    ), Consumer<Throwable> { MLog.error(TAG, it.toString()) }))
                    // Rows are only appended and nothing removes earlier children, so the
                    // container only grows.
                    layoutTaskContainer?.addView(taskItemLayout, lp)
                }
            }
        }
    }
}
