// Stand-ins for the host's UI utilities: the application's toast, and a view's clicks as an Observable.
package com.yy.mobile.ui.utils

import android.view.View
import android.widget.Toast
import com.yy.mobile.config.BasicConfig
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object SingleToastUtil {
    fun showToast(text: String) = Toast.makeText(BasicConfig.getInstance().appContext, text, Toast.LENGTH_SHORT).show()
}

/**
 * With throttle, clicks within duration milliseconds of the last one let through are dropped.
 */
fun View.clicks(throttle: Boolean, duration: Long): Observable<View> {
    val clicks = Observable.create<View> { emitter ->
        setOnClickListener { emitter.onNext(it) }
        emitter.setCancellable { setOnClickListener(null) }
    }
    return if (throttle) clicks.throttleFirst(duration, TimeUnit.MILLISECONDS) else clicks
}
