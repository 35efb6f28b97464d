/*
 * A stateless singleton that logs each intimacy-claim response under the presenter's tag and shows
 * a failure toast whenever the result code is nonzero; success gives no visible feedback.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

internal object IntimacyResultConsumer : Consumer<FansClubProtocol.FansclubInitmacyRsp> {
    override fun accept(it: FansClubProtocol.FansclubInitmacyRsp) {
        MLog.info(FansclubSelfTaskPresenter.TAG, it.toString())
        if (it.result.toInt() != 0) {
            SingleToastUtil.showToast("领取亲密度失败")
        }
    }
}
