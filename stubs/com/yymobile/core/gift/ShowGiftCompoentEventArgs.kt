// Stand-in for the host's event that opens the gift panel.
package com.yymobile.core.gift

class ShowGiftCompoentEventArgs(val showPackage: Boolean)
