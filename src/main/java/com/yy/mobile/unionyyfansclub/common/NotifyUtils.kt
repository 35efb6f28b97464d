/*
 * Decodes a Base64 notice text as UTF-8 and appends it to the channel's message list as a
 * notice-type message.
 */
package com.yy.mobile.unionyyfansclub.common

import android.util.Base64
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.channel.NoticeMessage

class NotifyUtils {

    companion object {
        /**
         * 将Base64编码的通知文本解码后作为公告消息追加到频道
         */
        @JvmStatic
        fun onUserOpenUpNotice(msg: String, extendInfo: MutableMap<String, String>) {
            // Android's Base64.decode throws IllegalArgumentException on malformed input, so a bad
            // payload stops here before any message is appended.
            val bs = Base64.decode(msg, Base64.DEFAULT)
            val orginMsg = String(bs, Charsets.UTF_8)
            val message = NoticeMessage()
            message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE

            message.text = orginMsg
            ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message)
        }

    }
}
