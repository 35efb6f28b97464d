// Stand-in for the host's live room, the program that loads the plug-in: it sets up the host (app
// context, logged-in viewer, the anchor on the top mic, the host's cores, the fans-club server),
// starts the plug-in and shows its popup for the status in the intent. It answers the popup's
// requests for the gift panel, the share and the chat input with a toast naming them.
package com.yy.mobile.ui.liveroom

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.unionyyfansclub.FansClubMgr
import com.yy.mobile.unionyyfansclub.event.FansClubTaskShareLiveEvent
import com.yy.mobile.unionyyfansclub.ui.FansClubMainComponent
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelLinkCore
import com.yymobile.core.fansclub.FansClubServer
import com.yymobile.core.gift.ShowGiftCompoentEventArgs
import io.reactivex.disposables.CompositeDisposable

class LiveRoomActivity : FragmentActivity() {
    val server = FansClubServer()
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BasicConfig.getInstance().appContext = applicationContext
        LoginUtil.loggedInUid = VIEWER_UID
        ICoreManagerBase.addCore(ChannelLinkCore::class.java, ChannelLinkCore())
        ICoreManagerBase.getChannelLinkCore().currentTopMicId = ANCHOR_ID
        ICoreManagerBase.addCore(IChatEmotionCore::class.java, object : IChatEmotionCore {
            override fun showChatInputBroadcast(show: Boolean) = SingleToastUtil.showToast("聊天输入框")
        })
        compositeDisposable.add(RxBus.getDefault().register(ShowGiftCompoentEventArgs::class.java)
                .subscribe { SingleToastUtil.showToast("礼物面板") })
        compositeDisposable.add(RxBus.getDefault().register(FansClubTaskShareLiveEvent::class.java)
                .subscribe { SingleToastUtil.showToast("分享直播间") })
        FansClubMgr.init(server)
        showFansClub(intent.getIntExtra(EXTRA_STATUS, 0))
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    fun showFansClub(status: Int) = FansClubMainComponent.newInstance(status).also {
        it.show(supportFragmentManager, FansClubMainComponent.TAG)
    }

    fun endLive() {
        ICoreManagerBase.getChannelLinkCore().currentTopMicId = 0
    }

    companion object {
        const val EXTRA_STATUS = "status"
        const val VIEWER_UID = 10001L
        const val ANCHOR_ID = 20002L
    }
}
