/*
 * Helpers shared by the Robolectric tests: they start the room, find the popup by its tag, find
 * views, and reach the task fragment inside the member popup.
 */
package com.yy.mobile.unionyyfansclub

import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import com.yy.mobile.ui.liveroom.LiveRoomActivity
import com.yy.mobile.unionyyfansclub.ui.FansClubMainComponent
import com.yy.mobile.unionyyfansclub.ui.FansclubSelfTaskFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Runs everything queued on the main looper, which includes bus deliveries observed on the main
 * thread and fragment commits.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The live-room stand-in, started with the plug-in's popup open for the given status.
 */
fun openRoom(status: Int): LiveRoomActivity {
    val intent = Intent().putExtra(LiveRoomActivity.EXTRA_STATUS, status)
    // setup runs create, start and resume, so onCreate has already shown the popup; idle then lets
    // the first page reply reach it.
    return Robolectric.buildActivity(LiveRoomActivity::class.java, intent).setup().get().also { idle() }
}

/**
 * Throws if no popup with the tag is found, because findFragmentByTag then gives null.
 */
fun LiveRoomActivity.popup() = supportFragmentManager.findFragmentByTag(FansClubMainComponent.TAG) as FansClubMainComponent

fun <T : View> Fragment.find(id: Int): T = view!!.findViewById(id)

/**
 * The test marks the viewer paid and opens the club from the first popup; the member popup follows.
 */
fun openMemberPopup(room: LiveRoomActivity): FansClubMainComponent {
    room.server.markPaid(LiveRoomActivity.VIEWER_UID)
    room.popup().find<View>(R.id.openFansclubBtn).performClick()
    idle()
    // The successful opening closes the first popup, so a new one with status 1 is shown.
    return room.showFansClub(1).also { idle() }
}

fun FansClubMainComponent.taskFragment() =
        childFragmentManager.findFragmentById(R.id.fansclubContainerIsFansclub) as FansclubSelfTaskFragment

fun FansClubMainComponent.taskRows(): ViewGroup = taskFragment().find(R.id.layoutTaskContainer)
