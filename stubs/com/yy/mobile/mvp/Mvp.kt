// Stand-ins for the host's MVP base classes: the fragment creates the presenter its @DelegateBind
// names and hands it the view while it lives.
package com.yy.mobile.mvp

import android.os.Bundle
import android.support.v4.app.Fragment
import com.yy.android.sniper.annotation.mvp.DelegateBind

open class MvpPresenter<V> {
    var view: V? = null

    open fun onDestroy() {
        view = null
    }
}

abstract class MvpFragment<P : MvpPresenter<V>, V> : Fragment() {
    lateinit var presenter: P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = javaClass.getAnnotation(DelegateBind::class.java).presenter.java.newInstance() as P
        presenter.view = this as V
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
