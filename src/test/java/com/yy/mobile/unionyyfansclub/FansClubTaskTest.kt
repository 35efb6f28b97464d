/*
 * Checks the member popup's daily task rows: their texts and colors, signing in and then claiming,
 * the refusal of repeats, and how the other buttons hand off to the host and close the popup.
 */
package com.yy.mobile.unionyyfansclub

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.yy.mobile.ui.liveroom.LiveRoomActivity
import com.yy.mobile.unionyyfansclub.ui.FansClubMainComponent
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FansClubTaskTest {

    /**
     * Rows follow the task container's child order, and row 0 is the daily sign-in.
     */
    private fun FansClubMainComponent.row(index: Int) = taskRows().getChildAt(index)

    /**
     * Every row's action button has the id button_send_gift, whatever its task.
     */
    private fun FansClubMainComponent.button(index: Int) = row(index).findViewById<TextView>(R.id.button_send_gift)

    @Test
    fun memberPopupListsTheDailyTasks() {
        val popup = openMemberPopup(openRoom(0))

        assertEquals("完成每日任务可获得亲密度", popup.taskFragment().find<TextView>(R.id.fansclubSelfTaskTipTv).text)
        assertEquals(6, popup.taskRows().childCount)
        assertEquals("每日签到", popup.row(0).findViewById<TextView>(R.id.text_task).text)
        assertEquals("+10亲密度", popup.row(0).findViewById<TextView>(R.id.taskAddIntimacyTv).text)
        assertEquals("每天签到一次", popup.row(0).findViewById<TextView>(R.id.text_task_effect).text)
        assertEquals("去完成", popup.button(0).text)
        assertEquals(Color.parseColor("#FF2839"), popup.button(0).currentTextColor)
    }

    @Test
    fun signInThenClaimEndsTheTask() {
        val room = openRoom(0)
        var popup = openMemberPopup(room)

        // The first click signs in; the same button then switches to claiming the reward.
        popup.button(0).performClick()
        idle()
        assertEquals("领取", popup.button(0).text)
        assertEquals(Color.WHITE, popup.button(0).currentTextColor)

        popup.button(0).performClick()
        idle()
        // Showing the popup again fetches fresh page data, so the new intimacy and the task's end
        // show.
        popup = room.showFansClub(1).also { idle() }

        // The claim added the sign-in's 10 intimacy to the starting 0.
        assertEquals("10/100", popup.find<TextView>(R.id.userFansclubLvExpTv).text)
        assertEquals(View.GONE, popup.button(0).visibility)
        assertEquals(View.VISIBLE, popup.row(0).findViewById<View>(R.id.userTaskFinishIv).visibility)
        assertEquals(View.GONE, popup.row(1).findViewById<View>(R.id.userTaskFinishIv).visibility)
    }

    @Test
    fun secondSignInAndSecondClaimFail() {
        val popup = openMemberPopup(openRoom(0))
        popup.button(0).performClick()
        idle()

        // Calls the presenter directly to repeat the sign-in, since the button has already moved
        // on to claiming.
        popup.taskFragment().presenter.onSigIn()
        idle()
        assertEquals("签到失败", ShadowToast.getTextOfLatestToast())

        popup.button(0).performClick()
        // The click claims once; this direct call with the same task id claims a second time and
        // is refused.
        popup.taskFragment().presenter.getIntimacy("dailySignIn")
        idle()
        assertEquals("领取亲密度失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unfinishedTaskWithoutLiveAnchorToasts() {
        val popup = openMemberPopup(openRoom(0))
        // A top mic id of 0 means no anchor is live, and row 1's button is expected to refuse with
        // a toast.
        ICoreManagerBase.getChannelLinkCore().currentTopMicId = 0

        popup.button(1).performClick()

        assertEquals("主播暂未开播", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun giftShareAndCommentTasksCallTheHostAndClose() {
        val room = openRoom(0)
        openMemberPopup(room)
        // Each pair gives a row index and the toast the room shows for that host request. The
        // popup is shown again on every pass because each click closes it.
        for ((index, reaction) in listOf(1 to "礼物面板", 4 to "分享直播间", 5 to "聊天输入框")) {
            val popup = room.showFansClub(1).also { idle() }

            popup.button(index).performClick()
            idle()

            assertEquals(reaction, ShadowToast.getTextOfLatestToast())
            assertFalse(popup.isAdded)
        }
    }
}
