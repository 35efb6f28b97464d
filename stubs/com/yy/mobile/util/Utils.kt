// Stand-ins for the host's network, string and resolution utilities.
package com.yy.mobile.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}

object StringUtils {
    fun safeParseLong(value: String?) = value?.toLongOrNull() ?: 0L
}

object ResolutionUtils {
    fun convertDpToPixel(dp: Float, context: Context) = dp * context.resources.displayMetrics.density
}
