/*
 * Handles a tap on a fan-club task row button. The row's behaviour mark, read from the button tag,
 * and the status captured when the row was built decide the action. A finished task claims
 * intimacy through the fragment's presenter. An unfinished task signs in, or opens the gift panel,
 * share or chat input through RxBus events and core calls. For unfinished tasks other than
 * sign-in, a close event for the fan-club dialog is posted afterwards.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubTaskShareLiveEvent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.ShowGiftCompoentEventArgs
import io.reactivex.functions.Consumer

internal class ButtonTaskClickConsumer(private val buttonTask: TextView,
                                       private val status: Int,
                                       private val fragment: FansclubSelfTaskFragment) : Consumer<View> {

    override fun accept(it: View) {
        // The fragment sets this tag to the sub-task's behaviour mark, and the cast throws if the
        // tag is null or not a String.
        val behaviourMark = buttonTask.tag as String
        when {
            status == FansClubMgr.TASK_FNNISH -> {
                fragment.presenter.getIntimacy(behaviourMark)
            }
            status == FansClubMgr.TASK_NO_FINISH -> {
                val core = ICoreManagerBase.getChannelLinkCore()
                // A top-mic id of 0 is treated as the anchor not being live, so the toast ends the
                // action and no dialog close is posted.
                if (core.currentTopMicId == 0L) {
                    ToastCompat.makeText(BasicConfig.getInstance().appContext, "主播暂未开播", Toast.LENGTH_SHORT).show()
                    return
                }
                if ("dailySignIn" == behaviourMark) {
                    fragment.presenter.onSigIn()
                } else {
                    // The checks below are independent ifs, so a mark that matches none of them
                    // still reaches the dialog-close post.
                    if ("dailyGift" == behaviourMark || "dailyMoreGift" == behaviourMark) {
                        val event = ShowGiftCompoentEventArgs(false)
                        RxBus.getDefault().post(event)
                    }
                    //每日专属礼物
                    if ("exclusiveGift" == behaviourMark) {
                        val event = ShowGiftCompoentEventArgs(false)
                        RxBus.getDefault().post(event)
                    }
                    //每日分享
                    if ("dailyShare" == behaviourMark) {
                        val event = FansClubTaskShareLiveEvent(true)
                        RxBus.getDefault().post(event)
                    }
                    //每日留言
                    if ("dailyComment" == behaviourMark) {
                        val core = ICoreManagerBase.getCore(IChatEmotionCore::class.java)
                        core.showChatInputBroadcast(true)
                    }
                    val event = FansCLubPageDialogCloseEvent(true)
                    RxBus.getDefault().post(event)
                }
            }

        }
    }
}
