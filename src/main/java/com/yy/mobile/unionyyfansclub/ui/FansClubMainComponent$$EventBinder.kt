/*
 * bindEvent takes the component and adds one main-thread subscription per event type, and
 * unBindEvent drops them all. The subscriptions hold the component, so they have to be cleared
 * when it goes.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Subscribes FansClubMainComponent's @BusEvent methods to the host's bus, on the main thread.
 */
class `FansClubMainComponent$$EventBinder` : EventBinder {
    private val compositeDisposable = CompositeDisposable()

    override fun bindEvent(target: Any) {
        // Any other target type throws ClassCastException.
        val component = target as FansClubMainComponent
        compositeDisposable.add(RxBus.getDefault().register(FansClubUserOpenEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { component.onPMpOpenUpFanClubRspRecevier(it) })
        compositeDisposable.add(RxBus.getDefault().register(FansCLubPageDialogCloseEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { component.onPageDialogClose(it) })
    }

    override fun unBindEvent() {
        // clear, unlike dispose, leaves the container usable, so bindEvent can run again
        // afterwards.
        compositeDisposable.clear()
    }
}
