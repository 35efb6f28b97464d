// Stand-in for the host's popup base: a dialog fragment whose bus events are bound while it lives.
package com.yy.mobile.ui.basicchanneltemplate.component

import android.os.Bundle
import android.support.v4.app.DialogFragment

open class BasePopupComponent : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
    }

    override fun onDestroy() {
        onEventUnBind()
        super.onDestroy()
    }

    open fun onEventBind() {}

    open fun onEventUnBind() {}
}
