/*
 * Holds the status codes that FansSubTask.status takes, and the start call the host must make
 * before any code looks up IUnionFansclubCore.
 */
package com.yy.mobile.unionyyfansclub

import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.core.UnionFansclubCoreImpl
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.fansclub.FansClubServer

/**
 * The plug-in's manager: the task statuses the server sends, and the start that creates the
 * fans-club core and registers it with the host.
 */
object FansClubMgr {
    const val TASK_NO_FINISH = 0
    const val TASK_FNNISH = 1
    const val TASK_ISEND = 2
    const val TASK_NOOPEN = 3

    /**
     * The core wraps the server passed here, so every later request goes to that one instance.
     */
    fun init(server: FansClubServer) {
        ICoreManagerBase.addCore(IUnionFansclubCore::class.java, UnionFansclubCoreImpl(server))
    }
}
