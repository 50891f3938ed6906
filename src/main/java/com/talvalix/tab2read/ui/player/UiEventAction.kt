/*
 * Turns one UI event into the matching PlayerEvent call on the model's audioServiceHandler. Most
 * events forward with no arguments, while seek, selection, progress and speed events pass a value
 * along. SelectRadio and SelectAudio do nothing.
 */
package com.talvalix.tab2read.ui.player

import com.talvalix.tab2read.data.UIEvents
import com.talvalix.tab2read.service.audio.PlayerEvent

class UiEventAction(
    private val model : BasePlayerViewModel,
    private val uiEvents : UIEvents
){
    /**
     * For SeekTo, the percentage is scaled by the duration: a duration of 200000 and a position of
     * 25 give 200000 * 25 / 100 = 50000, and a null duration seeks to 0.
     */
    suspend fun run(){
        when(uiEvents){
            UIEvents.Backward -> model.audioServiceHandler.onPlayerEvents(PlayerEvent.Backward)
            UIEvents.Forward -> model.audioServiceHandler.onPlayerEvents(PlayerEvent.Forward)
            UIEvents.SeekToPrevious -> model.audioServiceHandler.onPlayerEvents(PlayerEvent.SeekToPrevious)
            UIEvents.SeekToNext -> model.audioServiceHandler.onPlayerEvents(PlayerEvent.SeekToNext)
            is UIEvents.Pause -> model.audioServiceHandler.onPlayerEvents(PlayerEvent.Pause)
            is UIEvents.Stop -> model.audioServiceHandler.onPlayerEvents(PlayerEvent.Stop)
            is UIEvents.PlayPause -> model.audioServiceHandler.onPlayerEvents(PlayerEvent.PlayPause)
            is UIEvents.SeekTo -> {
                // position is a percentage of the total duration
                model.audioServiceHandler.onPlayerEvents(
                    playerEvent = PlayerEvent.SeekTo,
                    seekPosition = ((model.duration.value ?: 0L) * uiEvents.position / 100f).toLong()
                )
            }

            is UIEvents.SelectedAudioChange -> {
                // The model's current audio is not changed here; AudioStateHandler sets it when a
                // CurrentPlaying state arrives.
                model.audioServiceHandler.onPlayerEvents(
                    playerEvent = PlayerEvent.SelectedAudioChange,
                    selectedAudioIndex = uiEvents.index
                )
            }

            is UIEvents.UpdateProgress -> {
                model.audioServiceHandler.onPlayerEvents(
                    PlayerEvent.UpdateProgress(
                        uiEvents.newProgress
                    )
                )
                // Progress is also written straight into the model, not only sent to the service.
                model.progress.value = uiEvents.newProgress
            }

            is UIEvents.ChangeSpeed -> {
                model.audioServiceHandler.onPlayerEvents(
                    PlayerEvent.ChangeSpeed(
                        uiEvents.newSpeed
                    )
                )
            }

            is UIEvents.SelectRadio -> {

            }

            is UIEvents.SelectAudio -> {

            }
        }
    }
}
