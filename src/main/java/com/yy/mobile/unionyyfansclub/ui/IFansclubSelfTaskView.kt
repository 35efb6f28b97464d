/*
 * What the task presenter may call back on the task fragment.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.unionyyfansclub.bean.FansTask

interface IFansclubSelfTaskView {
    fun isSignInFinish()

    fun setTaskInfo(taskInfo: FansTask)
}
