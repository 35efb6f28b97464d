/*
 * Draws the medal as plain text on a flat background color.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import com.yy.mobile.unionyyfansclub.common.MedalState

/**
 * The fans medal: the club's name and the level, red while lit and gray once it has gone out.
 */
class FansMedalView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun setMedalInfo(type: Int, level: Int, clubName: String, state: MedalState) {
        // With clubName "A" and level 3 the text is "A Lv.3"; the member test expects this form.
        text = "$clubName Lv.$level"
        // Only gray gives Color.GRAY; normal gives the opaque red.
        setBackgroundColor(if (state == MedalState.gray) Color.GRAY else Color.parseColor("#FFFF2839"))
    }
}
