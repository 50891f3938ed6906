package com.talvalix.tab2read.service.audio

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Drives one ExoPlayer for a screen: the screen sends PlayerEvents and collects the player's
 * AudioStates. Positions and durations are in milliseconds. Every state goes to the collectors in
 * the order it happened; nothing is replayed to a collector that starts later.
 */
class AudioServiceHandler(
    private val player: ExoPlayer
) : Player.Listener {

    private val _audioState = MutableSharedFlow<AudioState>(extraBufferCapacity = 64)
    val audioState: SharedFlow<AudioState> = _audioState.asSharedFlow()

    private val scope = CoroutineScope(Dispatchers.Main)
    private var progressJob: Job? = null

    init {
        player.addListener(this)
    }

    /**
     * One media item per chapter (or channel). The first item becomes current, which is reported
     * as CurrentPlaying(0); playback starts only on a later event.
     */
    fun setMediaItemList(mediaItems: List<MediaItem>) {
        player.setMediaItems(mediaItems)
        player.prepare()
    }

    /**
     * selectedAudioIndex is used by SelectedAudioChange, seekPosition by SeekTo and
     * SelectedAudioChange.
     */
    suspend fun onPlayerEvents(
        playerEvent: PlayerEvent,
        selectedAudioIndex: Int = -1,
        seekPosition: Long = 0,
    ) {
        when (playerEvent) {
            PlayerEvent.Backward -> player.seekBack()
            PlayerEvent.Forward -> player.seekForward()
            // Next and previous move between media items, that is between chapters.
            PlayerEvent.SeekToNext -> player.seekToNextMediaItem()
            PlayerEvent.SeekToPrevious -> player.seekToPreviousMediaItem()
            PlayerEvent.PlayPause -> if (player.isPlaying) player.pause() else player.play()
            PlayerEvent.Pause -> player.pause()
            PlayerEvent.Stop -> player.stop()
            PlayerEvent.SeekTo -> player.seekTo(seekPosition)
            PlayerEvent.SelectedAudioChange -> {
                player.seekTo(selectedAudioIndex, seekPosition)
                player.play()
            }

            // newProgress is a percentage of the duration.
            is PlayerEvent.UpdateProgress -> player.seekTo((player.duration * playerEvent.newProgress / 100f).toLong())
            is PlayerEvent.ChangeSpeed -> player.setPlaybackSpeed(playerEvent.newSpeed)
            is PlayerEvent.ChangeVolume -> player.volume = playerEvent.newVolume
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> _audioState.tryEmit(AudioState.Buffering(player.currentPosition))
            Player.STATE_READY -> _audioState.tryEmit(AudioState.Ready(player.duration))
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        _audioState.tryEmit(AudioState.Playing(isPlaying))
        if (isPlaying) {
            startProgressUpdate()
        } else {
            stopProgressUpdate()
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Clearing the list moves to no item, which is not reported.
        if (mediaItem != null) {
            _audioState.tryEmit(AudioState.CurrentPlaying(player.currentMediaItemIndex))
            _audioState.tryEmit(AudioState.Progress(player.currentPosition))
        }
    }

    /**
     * A seek within the current item moves the position at once, also while paused. A move to
     * another item is reported by CurrentPlaying and its position, in onMediaItemTransition.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        if (oldPosition.mediaItemIndex == newPosition.mediaItemIndex) {
            _audioState.tryEmit(AudioState.Progress(newPosition.positionMs))
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        _audioState.tryEmit(AudioState.Error(error.message ?: error.errorCodeName, player.currentMediaItemIndex))
    }

    /**
     * While playing, the position is reported every PROGRESS_INTERVAL_MILLIS.
     */
    private fun startProgressUpdate() {
        progressJob?.cancel()
        progressJob = scope.launch {
            while (true) {
                _audioState.tryEmit(AudioState.Progress(player.currentPosition))
                delay(PROGRESS_INTERVAL_MILLIS)
            }
        }
    }

    private fun stopProgressUpdate() {
        progressJob?.cancel()
        progressJob = null
    }

    companion object {
        private const val PROGRESS_INTERVAL_MILLIS = 500L
    }
}
