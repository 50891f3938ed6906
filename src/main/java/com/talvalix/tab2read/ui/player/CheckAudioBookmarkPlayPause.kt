/*
 * Asks the audio service handler to toggle playback by sending a play-pause event.
 */
package com.talvalix.tab2read.ui.player

import com.talvalix.tab2read.service.audio.PlayerEvent

suspend fun BasePlayerViewModel.checkAudioBookmarkPlayPause() {
    audioServiceHandler.onPlayerEvents(
        PlayerEvent.PlayPause
    )
}
