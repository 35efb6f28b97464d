// Stand-in for the host framework's annotation: marks a method its event binder subscribes to the bus.
package com.yy.android.sniper.annotation.inject

@Target(AnnotationTarget.FUNCTION)
annotation class BusEvent
