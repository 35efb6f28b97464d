// Stand-ins for the host's channel: the link core (the anchor on the top mic, the channel's
// messages) and its message types.
package com.yymobile.core.channel

import com.yy.mobile.RxBus

class ChannelLinkCore {
    val messages = mutableListOf<ChannelMessage>()

    /**
     * 0 when no anchor is live; every change is posted as a TopMicChangedEventArgs.
     */
    var currentTopMicId = 0L
        set(value) {
            field = value
            RxBus.getDefault().post(TopMicChangedEventArgs(value))
        }

    fun appendChannelMsg(message: ChannelMessage) {
        messages.add(message)
    }
}

class TopMicChangedEventArgs(val topMicId: Long)

open class ChannelMessage {
    var channelMessageType: ChannelMsgType? = null
    var text: String? = null

    enum class ChannelMsgType {
        NOTICE_MESSAGE_TYPE
    }
}

class NoticeMessage : ChannelMessage()
