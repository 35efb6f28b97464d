/*
 * Walks the popup's view tree depth first and prints each visible non-empty text, then prints the
 * latest toast.
 */
package com.yy.mobile.ui.liveroom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.unionyyfansclub.openRoom
import com.yy.mobile.unionyyfansclub.popup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The start (README): opens the live-room stand-in under Robolectric with the popup for the status
 * given as -Dstatus (default 0) and prints the texts the popup shows. Surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner::class)
class LiveRoomLaunch {
    @Test
    fun launch() {
        // Integer.getInteger reads the system property status and falls back to 0 when it is
        // absent or not a number.
        printTexts(openRoom(Integer.getInteger("status", 0)).popup().view!!)
        println("toast: ${ShadowToast.getTextOfLatestToast()}")
    }

    private fun printTexts(view: View) {
        // A hidden parent hides its whole subtree, so the walk stops there.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
