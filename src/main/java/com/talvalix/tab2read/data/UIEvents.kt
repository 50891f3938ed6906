package com.talvalix.tab2read.data

import com.talvalix.tab2read.data.radio.ChannelRadioModel

/**
 * What a player screen (book or radio) asks of the player.
 */
sealed class UIEvents {
    data object PlayPause : UIEvents()
    data object Pause : UIEvents()
    data object Stop : UIEvents()
    data object Backward : UIEvents()
    data object Forward : UIEvents()
    data object SeekToPrevious : UIEvents()
    data object SeekToNext : UIEvents()

    /**
     * position is a percentage of the duration, as the seek bar gives it.
     */
    data class SeekTo(val position: Int) : UIEvents()
    data class SelectedAudioChange(val index: Int) : UIEvents()
    data class UpdateProgress(val newProgress: Float) : UIEvents()
    data class ChangeSpeed(val newSpeed: Float) : UIEvents()
    data class SelectRadio(val audio: ChannelRadioModel) : UIEvents()
    data object SelectAudio : UIEvents()
}
