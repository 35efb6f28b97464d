/*
 * Shows a bottom popup about the viewer's fan club standing with the anchor on the top mic,
 * switching between an open-club layout, a member layout and an expired layout. On view creation
 * it builds the task area, registers ViewModel observers, sends the page request and wires the
 * open button, in that order. Each ViewModel emission stores the bean, club info and task info and
 * calls refreshUI. refreshUI re-applies the layout and rewires the button when the server's status
 * differs from the current one, then fills the level, progress, medal and expiry views. Bus
 * events, bound through the event binder, update the expiry text or close the dialog, and the
 * click subscription lives in a CompositeDisposable that is cleared when the view is destroyed.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import com.bumptech.glide.Glide
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo
import com.yy.mobile.unionyyfansclub.bean.FansTask
import com.yy.mobile.unionyyfansclub.common.MedalState
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yy.mobile.unionyyfansclub.vm.AudienceFanclubInfoViewModel
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.rs_fansclub_view.*

import java.text.SimpleDateFormat

class FansClubMainComponent : BasePopupComponent() {
    /**
     * Starts at 0 unless newInstance sets it; refreshUI later replaces it with the server's value.
     */
    private var status = 0

    companion object {
        const val TAG = "FansClubMainComponent"
        /**
         * Passed as the duration argument of the open button's click stream in initListener.
         */
        const val ClickDuration: Long = 600

        /**
         * Sets status before the fragment is shown, so the first setUIByStatus and initListener
         * calls in onViewCreated use it instead of the default 0.
         */
        fun newInstance(status: Int): FansClubMainComponent {
            val component = FansClubMainComponent()
            component.status = status
            return component
        }
    }

    /**
     * Non-null values are forwarded to fansClubUserInfoView before being stored; null is stored
     * but leaves the view's previous bean in place. The setter touches a synthetic view, so it
     * needs the inflated layout, which holds because it is only set from the observer registered
     * in onViewCreated.
     */
    private var mFansClubBean: FansClubBean? = null
        set(value) {
            value?.let {
                fansClubUserInfoView.mFansClubBean = value
            }
            field = value
        }

    /**
     * Same forwarding rule as mFansClubBean; refreshUI only updates the user info view and the
     * medal area while this is non-null.
     */
    private var mClubInfo: FansClubInfo? = null
        set(value) {
            value?.let {
                fansClubUserInfoView.mClubInfo = value
            }
            field = value
        }

    /**
     * When null, the progress bar falls back to 1, the nickname to empty and the medal level to 1.
     */
    private var mTaskInfo: FansTask? = null

    /**
     * Holds only the open button's click subscription; it is cleared in onDestroyView and on every
     * status change in refreshUI.
     */
    private var compositeDisposable = CompositeDisposable()
    private var mViewModel: AudienceFanclubInfoViewModel? = null
    private var mFansclubMainParent: FansclubMainParent? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A frameless full-screen theme; onCreateDialog then sets the window's size and position.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)

        with(dialog) {
            window?.setWindowAnimations(R.style.DialogAnimation)
            window?.setBackgroundDrawableResource(R.color.transparent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window?.navigationBarColor = context.resources.getColor(R.color.transparent)
            }

            // Dims the activity behind to 55% while the window sits at the bottom at full width
            // and content height.
            window?.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.setDimAmount(0.55f)
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rs_fansclub_view, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built before init and queryData because refreshUI, reached from the observer, hands task
        // info to it.
        mFansclubMainParent = FansclubMainParent(context!!, fansclubContainerIsFansclub, childFragmentManager)

        // The views show the initial status and the observers are in place before the page request
        // goes out; initListener then reads the status that setUIByStatus just applied.
        init()

        queryData()

        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the click subscription so it does not outlive the inflated button.
        compositeDisposable.clear()
    }

    private fun queryData() {
        // Sends the logged-in uid and the current top mic's id. The reply is not read here; this
        // popup only updates from the ViewModel observers set up in init.
        ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onMobUserFanclubPageReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }

    private fun init() {
        initUserInfoView()
        setUIByStatus()

        // Scoped to this fragment, and the observers use the fragment as lifecycle owner, so they
        // stop when the fragment is destroyed.
        mViewModel = ViewModelProviders.of(this).get(AudienceFanclubInfoViewModel::class.java)
        mViewModel?.let {
            it.mAudienceFanclubInfoLiveData?.observe(this, Observer {
                // Each emission replaces all three fields, nulls included, before refreshUI reads
                // them.
                mFansClubBean = it
                mClubInfo = it?.clubInfo
                mTaskInfo = it?.fanTask
                refreshUI()
            })
            it.mAnchorLiveIsEnd?.observe(this, Observer {
                // Any emission closes the popup, whatever its value.
                dismissAllowingStateLoss()
            })
        }
    }

    private fun initUserInfoView() {
        // The view gets the fragment manager this popup was added with, not childFragmentManager.
        fansClubUserInfoView.mFragmentManager = fragmentManager
        fansClubUserInfoView.setOnBtnClicked {
            //UI关闭
            dismissAllowingStateLoss()
        }
    }

    /**
     * 0 shows the open-club layout, 1 the member layout, anything else the expired layout with a
     * toast. The parts a status shows are made visible again, since the server's status may differ
     * from the one the dialog was created with.
     */
    private fun setUIByStatus() {
        when (status) {
            0 -> {
                fansclubContainerIsFansclub.visibility = View.GONE
                fansclubUserExpiredContainer.visibility = View.GONE
                fansclubContainerIsNotFansclub.visibility = View.VISIBLE
                openFansclubBtn.visibility = View.VISIBLE
            }
            1 -> {
                fansclubContainerIsNotFansclub.visibility = View.GONE
                fansclubContainerIsFansclub.visibility = View.VISIBLE
                fansclubUserExpiredContainer.visibility = View.VISIBLE
            }
            else -> {
                fansclubContainerIsFansclub.visibility = View.GONE
                fansclubUserExpiredContainer.visibility = View.VISIBLE
                openFansclubBtn.visibility = View.GONE
                SingleToastUtil.showToast("您的粉丝团勋章已过期")
            }
        }
    }

    /**
     * The open button is wired when the component starts with status 0, or when the server's
     * status turns to 0.
     */
    private fun initListener() {
        when (status) {
            0 -> {
                // A click without a network only shows a toast. With a network, the open request
                // goes out with the top mic's id and the popup closes at once, without waiting for
                // the reply.
                compositeDisposable.add(openFansclubBtn.clicks(true, duration = ClickDuration)
                        .subscribe({
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                ToastCompat.makeText(context!!, "无网络连接，请检查网络设置", Toast.LENGTH_SHORT).show()
                            } else {
                                ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                                        .onOpenUpFanClubReq(ICoreManagerBase.getChannelLinkCore().currentTopMicId, 1, 1)
                                dismissAllowingStateLoss()
                            }
                        }, { }))
            }
        }

    }

    private fun refreshUI() {
        // Emissions that arrive while the activity is gone or finishing are dropped.
        if (activity == null || activity!!.isFinishing) {
            return
        }

        // A null bean compares unequal even to 0, so it always resets status to 0 and rebuilds the
        // layout. Example: created with 1 and the server says 2, so status becomes 2, the expired
        // layout and toast appear, and initListener wires nothing.
        if (status != mFansClubBean?.status) {
            status = mFansClubBean?.status ?: 0
            setUIByStatus()
            // The old status's click wiring is dropped, so the button is never wired twice.
            compositeDisposable.clear()
            initListener()
        }
        // The task area is rebuilt on every emission that carries task info, whether or not club
        // info is present.
        mTaskInfo?.let {
            mFansclubMainParent?.initMainParent(it)
        }


        if (mClubInfo != null) {
            fansClubUserInfoView.refreshUI()

            // Only 0, 1 and 2 fill the views here; any other status keeps the expired layout from
            // setUIByStatus but shows no level or medal data.
            when (status) {
                0 -> {
                    //没开通粉丝团 或 无勋章
                    openFansclubBtn.text = mFansClubBean?.notOpenBtnTxt
                }
                1 -> {
                    setUserInfo(MedalState.normal)
                }
                2 -> {
                    //过期
                    setUserInfo(MedalState.gray)
                }
            }
        }
    }

    /**
     * Fills the member area from mTaskInfo and mClubInfo. state is the medal look refreshUI
     * picked, but a zero mMedalValidity overrides it with gray.
     */
    private fun setUserInfo(state: MedalState) {
        //当前等级
        userCurrentLvTv.text = String.format("Lv.%d", mTaskInfo?.mCurrentIntimacyLevel)

        //下一等级

        if (mTaskInfo?.mCurrentIntimacyLevel == mTaskInfo?.mNextIntimacyLevel) {
            //满级了
            userFansclubLvExpTv.text = "已满级"
            userNextLvTv.visibility = View.GONE
        } else {
            // With current level 3 and next level 4, this shows the intimacy as current/needed,
            // both truncated to whole numbers, and Lv.4 beside it. Equal levels, such as 10 and
            // 10, take the branch above instead.
            userFansclubLvExpTv.text = String.format("%d/%d", mTaskInfo?.mCurrentIntimacy?.toInt(), mTaskInfo?.mNextLevelIntimacy?.toInt())
            userNextLvTv.text = String.format("Lv.%d", mTaskInfo?.mNextIntimacyLevel)
        }
        // A missing percent shows 1 instead of an empty bar; any percent is truncated to an
        // integer.
        userFansclubLvProgressBar.progress = mTaskInfo?.mPercent?.toInt() ?: 1

        //个人信息
        userNickTv.text = mTaskInfo?.userNickName ?: ""
        val iconUrl = mTaskInfo?.userAvatorUrl
        iconUrl?.let {
            // An empty URL skips Glide, so the view keeps whatever image it had.
            if (iconUrl.isNotEmpty()) {
                Glide.with(context!!.applicationContext)
                        .load(iconUrl)
                        .placeholder(R.drawable.default_portrait)
                        .circleCrop()
                        .into(fansclubUserAvatorIv)
            }
        }
        // Zero validity forces the gray medal and the red renewal tip even when refreshUI asked
        // for normal.
        if (mTaskInfo?.mMedalValidity == 0) {
            //过期了
            userFansclubLvProgressBar.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.rs_fansclub_user_lv_pgb))
            userActivtTipTv.text = "完成任意任务即可点亮"
            userActivtTipTv.setTextColor(Color.parseColor("#FFFC4545"))
            // A missing level falls back to 1 and a missing club name to 真爱团.
            userFansMedal.setMedalInfo(0, mTaskInfo?.mCurrentIntimacyLevel ?: 1, mClubInfo?.mClubName
                    ?: "真爱团", MedalState.gray)
        } else {
            userFansMedal.setMedalInfo(0, mTaskInfo?.mCurrentIntimacyLevel ?: 1, mClubInfo?.mClubName
                    ?: "真爱团", state)
            if (state == MedalState.gray) {
                userFansclubLvProgressBar.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.rs_fansclub_user_lv_pgb))
                userActivtTipTv.text = "你的勋章已过期，续费即可点亮"
                userActivtTipTv.setTextColor(Color.parseColor("#FFFC4545"))
            } else {
                mTaskInfo?.expireTime?.let {
                    // expireTime is in seconds; multiplying by 1000 gives the milliseconds
                    // SimpleDateFormat.format takes, so 60 becomes 60000.
                    unpdateUserExpireTime(it * 1000)
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun unpdateUserExpireTime(expireTime: Long) {
        // Formats in the device's default time zone, with a new formatter on each call.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val experitime = simpleDateFormat.format(expireTime)
        userActivtTipTv.text = "你的有效期到" + experitime
        userFansclubLvProgressBar.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.rs_fansclub_user_intiamcy_pgb))
        userActivtTipTv.setTextColor(Color.parseColor("#FF9B9B9B"))
    }


    @BusEvent
    fun onPMpOpenUpFanClubRspRecevier(event: FansClubUserOpenEvent) {
        // Only successful responses whose extend map carries anchorId are handled.
        if (event.result != 0 || event.status != 0 || !event.extend.containsKey("anchorId")) {
            return
        }
        val anchorId = StringUtils.safeParseLong(event.extend["anchorId"])
        // Replies about an anchor other than the one on the top mic are ignored.
        if (anchorId != ICoreManagerBase.getChannelLinkCore().currentTopMicId) {
            return
        }
        when (event.opt) {
            // Every other opt value is ignored.
            2 -> {
                // members get the new expiry time shown
                if (status == 1) {
                    // event.expire is in seconds, like expireTime in setUserInfo.
                    unpdateUserExpireTime(event.expire * 1000)
                }
            }
        }
    }

    /**
     * A task that sends the viewer to the gift panel, the share or the chat input closes the popup.
     */
    @BusEvent
    fun onPageDialogClose(event: FansCLubPageDialogCloseEvent) {
        dismissAllowingStateLoss()
    }

    private var mFansClubMainComponentSniperEventBinder: EventBinder? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused, so repeated bind and unbind cycles keep the same
        // instance.
        if (mFansClubMainComponentSniperEventBinder == null) {
            mFansClubMainComponentSniperEventBinder = `FansClubMainComponent$$EventBinder`()
        }
        // Registers this instance's @BusEvent methods; onEventUnBind detaches them.
        mFansClubMainComponentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mFansClubMainComponentSniperEventBinder?.unBindEvent()
    }

}
