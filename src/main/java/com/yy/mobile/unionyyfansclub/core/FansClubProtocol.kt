/*
 * Reply shapes returned by FansClubServer. The core posts the open reply's fields on the bus, and
 * it passes notice and extend on only when result is 0.
 */
package com.yy.mobile.unionyyfansclub.core

/**
 * The fans-club server's replies; a result of 0 is success.
 */
object FansClubProtocol {
    data class FansclubInitmacyRsp(val result: Int)

    data class FansclubSignInRsp(val result: Int)

    /**
     * expire is in seconds; notice is the Base64 announcement of a successful opening.
     */
    data class FansclubOpenUpRsp(val result: Int,
                                 val status: Int,
                                 val opt: Int,
                                 val expire: Long,
                                 val extend: MutableMap<String, String>,
                                 val notice: String)
}
