// Stand-in for the host's login: the logged-in viewer's uid.
package com.yy.mobile.bizmodel.login

object LoginUtil {
    var loggedInUid = 0L

    fun getUid() = loggedInUid
}
