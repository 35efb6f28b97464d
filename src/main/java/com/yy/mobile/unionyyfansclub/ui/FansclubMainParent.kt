/*
 * Each call replaces whatever fragment sits in the container the popup supplied.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.ViewGroup
import com.yy.mobile.unionyyfansclub.bean.FansTask

/**
 * Shows the member's task list in the popup's member container.
 */
class FansclubMainParent(context: Context,
                         private val container: ViewGroup,
                         private val fragmentManager: FragmentManager) {

    /**
     * Replaces the task fragment with a new one holding the given task.
     */
    fun initMainParent(task: FansTask) {
        val fragment = FansclubSelfTaskFragment.createSelfTaskFragment() as FansclubSelfTaskFragment
        fragment.setTaskInfo(task)
        // The replace runs later on the main thread, not at once; commitAllowingStateLoss lets it
        // be called even after the activity's state has been saved.
        fragmentManager.beginTransaction().replace(container.id, fragment).commitAllowingStateLoss()
    }
}
