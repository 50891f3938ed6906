/*
 * Turns each AudioState from the audio service into updates on the shared BasePlayerViewModel,
 * such as UI state, play flag, progress, current clip and duration. Buffering is ignored and
 * errors are only logged.
 */
package com.talvalix.tab2read.ui.player

import com.talvalix.tab2read.data.UIState
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.service.audio.AudioState

class AudioStateHandler(
    private val model : BasePlayerViewModel
){
    suspend fun handle(state: AudioState){
        when (state) {
            AudioState.Initial -> {
                model._uiState.value = UIState.Initial
            }

            is AudioState.Buffering -> {}
            is AudioState.Playing -> model.isPlaying.value = state.isPlaying
            is AudioState.Progress -> model.calculateProgressValue(state.progress)
            is AudioState.CurrentPlaying -> {
                // mediaItemIndex indexes listPlayableClip directly, so the player's item order
                // must match that list; an index outside it throws.
                model._currentAudio.value = model.listPlayableClip[state.mediaItemIndex]
            }

            is AudioState.Ready -> {
                model.duration.postValue(state.duration)
                // Ready also triggers updateRecentBookmark once the duration is posted.
                model._uiState.value = UIState.Ready
                model.updateRecentBookmark()
            }

            is AudioState.Error -> logHelper("Error: ${state.error}")
        }
    }
}
