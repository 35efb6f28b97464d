/*
 * Page and open requests call the server directly on the caller's thread. Intimacy and sign-in
 * wrap the server call in an Observable, which runs it only when something subscribes.
 */
package com.yy.mobile.unionyyfansclub.core

import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.unionyyfansclub.common.NotifyUtils
import com.yy.mobile.unionyyfansclub.event.FansClubUserOpenEvent
import com.yymobile.core.fansclub.FansClubServer
import io.reactivex.Observable

/**
 * Sends the plug-in's requests to the fans-club server and hands the replies on: the page data
 * and the open result on the host's bus, the opening's notice to the channel.
 */
class UnionFansclubCoreImpl(private val server: FansClubServer) : IUnionFansclubCore {

    override fun onMobUserFanclubPageReq(uid: Long, anchorId: Long) {
        // The server's page result is posted as is and nothing is returned, so callers must listen
        // on the bus for the answer.
        RxBus.getDefault().post(server.queryPage(uid, anchorId))
    }

    override fun onOpenUpFanClubReq(anchorId: Long, opt: Int, count: Int) {
        // The viewer is always the logged-in uid rather than a parameter.
        val rsp = server.openUp(LoginUtil.getUid(), anchorId, opt, count)
        // The event is posted whatever the result, so listeners also see refusals; the unpaid test
        // expects a nonzero result here.
        RxBus.getDefault().post(FansClubUserOpenEvent(rsp.result, rsp.status, rsp.opt, rsp.expire, rsp.extend))
        // Only a successful opening announces its notice to the channel.
        if (rsp.result == 0) {
            NotifyUtils.onUserOpenUpNotice(rsp.notice, rsp.extend)
        }
    }

    /**
     * fromCallable defers the server call to each subscription, so subscribing twice calls the
     * server twice, and an exception from the server reaches the subscriber as onError.
     */
    override fun onGetIntimacyReq(uid: Long, anchorId: Long, taskId: String, extend: MutableMap<String, String>) =
            Observable.fromCallable { server.getIntimacy(uid, anchorId, taskId) }

    override fun onFansclubSignInReq(uid: Long, anchorId: Long, extend: MutableMap<String, String>) =
            Observable.fromCallable { server.signIn(uid, anchorId) }
}
