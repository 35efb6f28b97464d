// Stand-in for the host framework's event binder: subscribes a target's @BusEvent methods.
package com.yy.android.sniper.api.event

interface EventBinder {
    fun bindEvent(target: Any)

    fun unBindEvent()
}
