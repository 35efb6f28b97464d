/*
 * Registered by FansClubMgr.init and fetched through ICoreManagerBase.getCore. The first two calls
 * answer over the bus and return nothing; the last two return an Observable.
 */
package com.yy.mobile.unionyyfansclub.core

import io.reactivex.Observable

/**
 * The fans-club core. The page reply is posted on the host's bus as a FansClubBean, the open
 * reply as a FansClubUserOpenEvent.
 */
interface IUnionFansclubCore {
    fun onMobUserFanclubPageReq(uid: Long, anchorId: Long)

    fun onOpenUpFanClubReq(anchorId: Long, opt: Int, count: Int)

    fun onGetIntimacyReq(uid: Long, anchorId: Long, taskId: String, extend: MutableMap<String, String>): Observable<FansClubProtocol.FansclubInitmacyRsp>

    fun onFansclubSignInReq(uid: Long, anchorId: Long, extend: MutableMap<String, String>): Observable<FansClubProtocol.FansclubSignInRsp>
}
