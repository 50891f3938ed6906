/*
 * Commands sent to the player. The objects are argument-free transport actions, and the data
 * classes carry a float for a new progress, speed or volume.
 */
package com.talvalix.tab2read.service.audio

sealed class PlayerEvent {
    data object PlayPause : PlayerEvent()
    data object SelectedAudioChange : PlayerEvent()
    data object Backward : PlayerEvent()
    data object SeekTo : PlayerEvent()
    data object Forward : PlayerEvent()
    data object SeekToNext : PlayerEvent()
    data object SeekToPrevious : PlayerEvent()
    data object Stop : PlayerEvent()
    data object Pause : PlayerEvent()
    data class UpdateProgress(val newProgress: Float) : PlayerEvent()
    data class ChangeSpeed(val newSpeed: Float) : PlayerEvent()
    data class ChangeVolume(val newVolume: Float) : PlayerEvent()
}
