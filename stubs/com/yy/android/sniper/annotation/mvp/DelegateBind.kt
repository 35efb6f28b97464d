// Stand-in for the host framework's annotation: names the presenter an MvpFragment creates.
package com.yy.android.sniper.annotation.mvp

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
annotation class DelegateBind(val presenter: KClass<*>)
