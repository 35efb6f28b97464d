// Stand-in for the host's basic config: the application context.
package com.yy.mobile.config

import android.content.Context

class BasicConfig private constructor() {
    lateinit var appContext: Context

    companion object {
        private val config = BasicConfig()

        @JvmStatic
        fun getInstance() = config
    }
}
