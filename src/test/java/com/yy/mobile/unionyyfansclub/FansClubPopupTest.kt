/*
 * Drives the plug-in through the room activity under Robolectric. Each test opens the room, clicks
 * the popup's views or posts on the bus, and calls idle() so that queued main-thread work and
 * fragment commits finish. It then checks views, toasts, bus events and channel messages.
 */
package com.yy.mobile.unionyyfansclub

import android.net.ConnectivityManager
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.RxBus
import com.yy.mobile.ui.liveroom.LiveRoomActivity
import com.yy.mobile.unionyyfansclub.common.NotifyUtils
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelLinkCore
import com.yymobile.core.channel.ChannelMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class FansClubPopupTest {

    /**
     * The bus does not replay earlier events, so the list holds only events posted after this
     * call; tests subscribe before they act.
     */
    private fun openEvents() = ArrayList<FansClubUserOpenEvent>().also { events ->
        RxBus.getDefault().register(FansClubUserOpenEvent::class.java).subscribe { events.add(it) }
    }

    @Test
    fun expiredStatusHidesMemberPartAndOpenButton() {
        // Checked before the server's reply is delivered, as its status 0 would show the open button.
        val popup = openRoom(0).showFansClub(2).also { it.fragmentManager!!.executePendingTransactions() }

        assertEquals(View.GONE, popup.find<View>(R.id.fansclubContainerIsFansclub).visibility)
        assertEquals(View.GONE, popup.find<View>(R.id.openFansclubBtn).visibility)
        assertEquals("您的粉丝团勋章已过期", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun memberPopupShowsPageData() {
        // The room's first popup is a non-member one; openMemberPopup pays, opens the club and
        // returns the status 1 popup shown next.
        val room = openRoom(0)
        val popup = openMemberPopup(room)

        // Child 0 of the user info view is its name text.
        assertEquals("${LiveRoomActivity.ANCHOR_ID}的真爱团",
                (popup.find<ViewGroup>(R.id.fansClubUserInfoView).getChildAt(0) as TextView).text)
        assertEquals("Lv.1", popup.find<TextView>(R.id.userCurrentLvTv).text)
        // A new member is expected to start at level 1 with 0 of 100 intimacy.
        assertEquals("0/100", popup.find<TextView>(R.id.userFansclubLvExpTv).text)
        assertEquals("Lv.2", popup.find<TextView>(R.id.userNextLvTv).text)
        assertEquals("用户${LiveRoomActivity.VIEWER_UID}", popup.find<TextView>(R.id.userNickTv).text)
        assertEquals("${LiveRoomActivity.ANCHOR_ID}的真爱团 Lv.1", popup.find<TextView>(R.id.userFansMedal).text)
        // The date after the prefix comes from the server's expiry, so only the prefix is fixed.
        assertTrue(popup.find<TextView>(R.id.userActivtTipTv).text.startsWith("你的有效期到"))
    }

    @Test
    fun layoutFollowsTheServersStatus() {
        // The intent asks for status 1, but the viewer is not yet a member, and once the page
        // reply arrives the non-member layout shows.
        val room = openRoom(1)
        assertEquals(View.VISIBLE, room.popup().find<View>(R.id.fansclubContainerIsNotFansclub).visibility)

        openMemberPopup(room)
        // Shown with status 0 this time, yet the member parts appear, because the page reply now
        // reports a member.
        val popup = room.showFansClub(0).also { idle() }

        assertEquals(View.VISIBLE, popup.find<View>(R.id.fansclubContainerIsFansclub).visibility)
        assertEquals(View.VISIBLE, popup.find<View>(R.id.fansclubUserExpiredContainer).visibility)
    }

    @Test
    fun openButtonWithoutNetworkToastsAndStays() {
        val room = openRoom(0)
        val connectivity = room.getSystemService(ConnectivityManager::class.java)
        // With no active network, NetworkUtils.isNetworkAvailable returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        room.popup().find<View>(R.id.openFansclubBtn).performClick()
        idle()

        assertEquals("无网络连接，请检查网络设置", ShadowToast.getTextOfLatestToast())
        // The offline click leaves the popup open.
        assertTrue(room.popup().isAdded)
    }

    @Test
    fun openButtonOpensThePaidClubAndCloses() {
        val room = openRoom(0)
        val popup = room.popup()
        val events = openEvents()
        assertEquals("开通粉丝团", popup.find<TextView>(R.id.openFansclubBtn).text)

        // Without markPaid the opening is refused, as openingUnpaidIsRefused checks.
        room.server.markPaid(LiveRoomActivity.VIEWER_UID)
        popup.find<View>(R.id.openFansclubBtn).performClick()
        idle()

        // A successful opening closes the popup.
        assertFalse(popup.isAdded)
        val event = events.single()
        assertEquals(0, event.result)
        // The open button sends opt 1.
        assertEquals(1, event.opt)
        // extend carries the anchor id as a string.
        assertEquals(LiveRoomActivity.ANCHOR_ID.toString(), event.extend["anchorId"])
        // On success the core handed the notice to NotifyUtils, and the decoded text ends up as
        // the channel's only message.
        assertEquals("用户${LiveRoomActivity.VIEWER_UID} 开通了${LiveRoomActivity.ANCHOR_ID}的真爱团",
                ICoreManagerBase.getChannelLinkCore().messages.single().text)
    }

    @Test
    fun openingUnpaidIsRefused() {
        val room = openRoom(0)
        val events = openEvents()

        room.popup().find<View>(R.id.openFansclubBtn).performClick()
        idle()

        // A refusal still posts the event, with a nonzero result, but no notice reaches the
        // channel.
        assertTrue(events.single().result != 0)
        assertTrue(ICoreManagerBase.getChannelLinkCore().messages.isEmpty())
        // Shown again with status 0, the popup shows the non-member part, since the viewer never
        // became a member.
        val again = room.showFansClub(0).also { idle() }
        assertEquals(View.VISIBLE, again.find<View>(R.id.fansclubContainerIsNotFansclub).visibility)
    }

    @Test
    fun renewalRewritesTheMembersExpiry() {
        val room = openRoom(0)
        val popup = openMemberPopup(room)
        val events = openEvents()

        room.server.markPaid(LiveRoomActivity.VIEWER_UID)
        // Calls the core directly with opt 2 and count 1, so the popup's button plays no part.
        ICoreManagerBase.getCore(IUnionFansclubCore::class.java).onOpenUpFanClubReq(LiveRoomActivity.ANCHOR_ID, 2, 1)
        idle()

        // expire is in seconds, so it is multiplied by 1000 to get the milliseconds the date
        // needs; the expected text uses the default locale and time zone.
        val expire = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(events.single().expire * 1000)
        assertEquals("你的有效期到$expire", popup.find<TextView>(R.id.userActivtTipTv).text)
    }

    @Test
    fun renewalForAnotherAnchorChangesNothing() {
        val popup = openMemberPopup(openRoom(0))
        val before = popup.find<TextView>(R.id.userActivtTipTv).text.toString()

        // The anchorId is not the room's anchor, so the popup is expected to leave its expiry text
        // untouched.
        RxBus.getDefault().post(FansClubUserOpenEvent(0, 0, 2, 4102444800L, mapOf("anchorId" to "1")))
        idle()

        assertEquals(before, popup.find<TextView>(R.id.userActivtTipTv).text.toString())
    }

    @Test
    fun noticeIsAppendedToTheChannel() {
        val channel = ChannelLinkCore()
        // A fresh channel core replaces any registered one, so its message list starts empty.
        ICoreManagerBase.addCore(ChannelLinkCore::class.java, channel)

        // The notice travels Base64-encoded, and the test expects the decoded text in the message;
        // extend is empty here.
        NotifyUtils.onUserOpenUpNotice(Base64.encodeToString("欢迎加入粉丝团".toByteArray(), Base64.DEFAULT), mutableMapOf())

        assertEquals(ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE, channel.messages.single().channelMessageType)
        assertEquals("欢迎加入粉丝团", channel.messages.single().text)
    }

    @Test
    fun liveEndClosesThePopup() {
        val room = openRoom(0)
        val popup = room.popup()

        // endLive only sets the top mic id to 0; the test expects that alone to close the popup.
        room.endLive()
        idle()

        assertFalse(popup.isAdded)
    }

    @Test
    fun userInfoButtonClosesThePopup() {
        val popup = openRoom(0).popup()

        // Child 1 of the user info view is its close button.
        popup.find<ViewGroup>(R.id.fansClubUserInfoView).getChildAt(1).performClick()
        idle()

        assertFalse(popup.isAdded)
    }
}
