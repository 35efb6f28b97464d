// Stand-in for the host's chat core interface: opens the chat input.
package com.yy.mobile.liveapi.chatemotion.uicore

interface IChatEmotionCore {
    fun showChatInputBroadcast(show: Boolean)
}
