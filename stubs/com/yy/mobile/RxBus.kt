// Stand-in for the host's event bus.
package com.yy.mobile

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxBus private constructor() {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun <T> register(eventType: Class<T>): Observable<T> = subject.ofType(eventType)

    companion object {
        private val bus = RxBus()

        @JvmStatic
        fun getDefault() = bus
    }
}
