package com.yy.mobile.unionyyfansclub.event

/**
 * The reply to an opening (opt 1) or renewal (opt 2); expire is in seconds and extend names the
 * "anchorId".
 */
class FansClubUserOpenEvent(val result: Int,
                            val status: Int,
                            val opt: Int,
                            val expire: Long,
                            val extend: Map<String, String>)

/**
 * Asks the host to share the live room.
 */
class FansClubTaskShareLiveEvent(val isShare: Boolean)

/**
 * Asks the fans-club popup to close.
 */
class FansCLubPageDialogCloseEvent(val isClose: Boolean)
