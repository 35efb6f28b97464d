// Stand-in for the host's core registry: cores by their interface, and the channel link core.
package com.yymobile.core

import com.yymobile.core.channel.ChannelLinkCore

object ICoreManagerBase {
    private val cores = HashMap<Class<*>, Any>()

    fun <T : Any> addCore(type: Class<T>, core: T) {
        cores[type] = core
    }

    fun <T> getCore(type: Class<T>): T = type.cast(cores[type])

    fun getChannelLinkCore() = getCore(ChannelLinkCore::class.java)
}
