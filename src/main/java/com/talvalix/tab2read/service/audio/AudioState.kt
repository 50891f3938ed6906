/*
 * A closed set of player status updates; each subclass carries one value: a duration, a position,
 * a playing flag, or an item index with an error message.
 */
package com.talvalix.tab2read.service.audio

sealed class AudioState {
    data object Initial : AudioState()
    data class Ready(val duration: Long) : AudioState()
    data class Progress(val progress: Long) : AudioState()
    data class Buffering(val progress: Long) : AudioState()
    data class Playing(val isPlaying: Boolean) : AudioState()
    data class CurrentPlaying(val mediaItemIndex: Int) : AudioState()
    data class Error(val error: String, val mediaItemIndex: Int) : AudioState()
}
