package com.talvalix.tab2read.data

/**
 * State of a player screen: Initial until the player reports it is ready.
 */
sealed class UIState {
    data object Initial : UIState()
    data object Ready : UIState()
}
