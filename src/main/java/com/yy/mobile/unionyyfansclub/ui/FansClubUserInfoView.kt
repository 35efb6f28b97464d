/*
 * Builds its two children in code. The name has width 0 and weight 1 in the default horizontal
 * LinearLayout, so it takes whatever width the button leaves. The popup supplies the close action
 * and the club info before it calls refreshUI.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.content.Context
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.mobile.unionyyfansclub.bean.FansClubBean
import com.yy.mobile.unionyyfansclub.bean.FansClubInfo

/**
 * The popup's head: the club's name and the button that closes the popup.
 */
class FansClubUserInfoView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var mFragmentManager: FragmentManager? = null
    var mFansClubBean: FansClubBean? = null
    var mClubInfo: FansClubInfo? = null
    private val clubNameTv = TextView(context)
    private val closeBtn = Button(context)

    init {
        clubNameTv.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        closeBtn.text = "关闭"
        // The order matters: the tests reach the name as child 0 and the button as child 1.
        addView(clubNameTv)
        addView(closeBtn)
    }

    fun setOnBtnClicked(onClicked: () -> Unit) {
        closeBtn.setOnClickListener { onClicked() }
    }

    fun refreshUI() {
        clubNameTv.text = mClubInfo?.mClubName
    }
}
