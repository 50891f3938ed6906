/*
 * Drives a radio and TV player screen. It loads two channel lists from RadioRepository in parallel
 * and probes each stream URL, dropping the ones that fail. The channels that remain are merged
 * into listAll, which becomes the player's playlist through AudioServiceHandler. Player state
 * comes back through the audioState collector into LiveData, where playlist indexes are mapped
 * back to channels in listAll. The navigation methods keep a separate position in listRadio or
 * listTV for each mode and turn the chosen channel into its index in listAll, because the player
 * only knows the listAll order.
 */
package com.talvalix.tab2read.ui.radio

import android.net.Uri
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.UIEvents
import com.talvalix.tab2read.data.UIState
import com.talvalix.tab2read.data.radio.ChannelRadioModel
import com.talvalix.tab2read.extension.SingleLiveEvent
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.service.audio.AudioServiceHandler
import com.talvalix.tab2read.service.audio.AudioState
import com.talvalix.tab2read.service.audio.PlayerEvent
import com.talvalix.tab2read.service.repository.RadioRepository
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class RadioViewModel : BaseViewModel(), LifecycleObserver {

    /**
     * The current mode decides which of listRadio and listTV, and which saved position, the
     * mode-aware methods work on.
     */
    companion object {
        private const val MODE_RADIO = 0
        private const val MODE_TV = 1
    }

    /**
     * Stays null until setAudioServiceHandler runs. Every player call goes through a safe call, so
     * until then those calls do nothing.
     */
    internal var audioServiceHandler: AudioServiceHandler? = null
    internal val repository = RadioRepository()

    private var currentMode = MODE_RADIO
    /**
     * Positions index into listRadio and listTV, not listAll. Keeping one per mode lets switching
     * modes return to the last channel chosen in that mode.
     */
    private var currentRadioPosition = 0
    private var currentTVPosition = 0

    private val _showSwipeLoading = MutableLiveData<Boolean>()
    val showSwipeLoading: LiveData<Boolean> = _showSwipeLoading
    /**
     * Filled from CurrentPlaying events and compared in SelectRadio, so a tap on the channel
     * already playing is ignored.
     */
    internal val _currentRadio = MutableLiveData<ChannelRadioModel>()
    val currentRadio: LiveData<ChannelRadioModel> = _currentRadio
    private val _showListRadio = MutableLiveData<List<ChannelRadioModel>>()
    val showListRadio: LiveData<List<ChannelRadioModel>> = _showListRadio
    /**
     * Carries the error text of a failed stream to the UI as a one-shot event.
     */
    val restartAudio = SingleLiveEvent<String>()

    private val listRadio = mutableListOf<ChannelRadioModel>()
    private val listTV = mutableListOf<ChannelRadioModel>()
    /**
     * Must keep the same order as the media items last passed to setMediaItemList, because player
     * indexes from AudioState are used directly as positions in this list.
     */
    internal val listAll = mutableListOf<ChannelRadioModel>()
    /**
     * Holds channels that failed, whether during probing or during playback. Its entries outlive a
     * refresh, so their URLs are treated as unreachable on the next getListRadio without a
     * request.
     */
    internal val listError = mutableListOf<ChannelRadioModel>()

    val duration: MutableLiveData<Long> = MutableLiveData()
    val progress = MutableLiveData<Float>()
    val progressString = MutableLiveData<String>()
    val isPlaying = MutableLiveData<Boolean>()

    internal val _uiState: MutableLiveData<UIState> = MutableLiveData<UIState>().apply { value = UIState.Initial }
    val uiState: LiveData<UIState> = _uiState

    /**
     * Resets both positions and the mode, so a new handler starts at the first radio channel, and
     * then starts listening to player state.
     */
    fun setAudioServiceHandler(audioServiceHandler: AudioServiceHandler) {
        currentMode = MODE_RADIO
        currentRadioPosition = 0
        currentTVPosition = 0
        this.audioServiceHandler = audioServiceHandler
        setController()
    }

    private fun setController() {
        // The collector runs in viewModelScope on the main dispatcher until the ViewModel is
        // cleared, which is why it can assign LiveData values directly.
        viewModelScope.launch {
            audioServiceHandler?.audioState?.collectLatest { audioState ->
                when (audioState) {
                    AudioState.Initial -> _uiState.value = UIState.Initial
                    is AudioState.Buffering -> {
                        // do nothing
                    }
                    is AudioState.Playing -> isPlaying.value = audioState.isPlaying
                    is AudioState.Progress -> Unit
                    is AudioState.CurrentPlaying -> _currentRadio.value =
                        listAll[audioState.mediaItemIndex]
                    is AudioState.Ready -> {
                        duration.value = audioState.duration
                        _uiState.value = UIState.Ready
                    }
                    is AudioState.Error -> {
                        // The failed channel is looked up by the player index in listAll. Adding
                        // it to listError excludes it from the lists the next time getListRadio
                        // runs.
                        logHelper("Error: ${audioState.error}\n${listAll[audioState.mediaItemIndex]}")
                        listError.add(listAll[audioState.mediaItemIndex])
                        restartAudio.value = audioState.error
                    }
                }
            }
        }
    }

    /**
     * Each channel is copied with a "radio_" or "tv_" prefix on its id, and listError entries are
     * copied the same way, so the id filter compares like with like. Example: radio ids 1 and 2
     * plus TV id 1, where radio 2 fails. listError gains radio_2, listRadio becomes [radio_1],
     * listTV becomes [tv_1] and listAll becomes [radio_1, tv_1].
     */
    fun getListRadio() {
        _showSwipeLoading.postValue(true)
        // If the coroutine throws, errorHandler hides the swipe loading that the success path
        // would otherwise turn off.
        viewModelScope.launch(coroutineExceptionHandler { errorHandler() }) {
            // Both requests run concurrently on IO and awaitAll returns them in order: the radio
            // response first and the TV response last, which firstOrNull and lastOrNull rely on.
            val list = listOf(async(Dispatchers.IO) {
                repository.getListRadio()
            }, async(Dispatchers.IO) {
                repository.getListTV()
            }).awaitAll()
            _showSwipeLoading.postValue(false)
            // If either response fails, neither list changes, and the toast shows only the first
            // response's error body.
            if (list.all { it.isSuccessful }) {
                // URLs of channels that already failed are copied once here and reported as
                // unreachable without a request. Every check ends before the lists are filtered.
                val urlError = listError.map { it.directUrl }
                // A null body skips this block, so listRadio keeps whatever it held before.
                list.firstOrNull()?.body()?.let { body ->
                    body.map {
                        checkUrlAccessibility(urlError, it.directUrl) { isSuccess ->
                            if (!isSuccess) {
                                listError.add(it.copy("radio_${it.id}"))
                            }
                        }
                    }.joinAll()
                    listRadio.clear()
                    // This snapshot includes errors from earlier refreshes and from the probes
                    // just finished.
                    val listIdError = listError.map { it.id }
                    listRadio.addAll(body
                        .map { it.copy("radio_${it.id}") }
                        .filter { !listIdError.contains(it.id) })
                }
                list.lastOrNull()?.body()?.let { body ->
                    body.map {
                        checkUrlAccessibility(urlError, it.directUrl) { isSuccess ->
                            if (!isSuccess) {
                                listError.add(it.copy("tv_${it.id}"))
                            }
                        }
                    }.joinAll()
                    listTV.clear()
                    val listIdError = listError.map { it.id }
                    listTV.addAll(body
                        .map { it.copy("tv_${it.id}") }
                        .filter { !listIdError.contains(it.id) })
                }
                listAll.clear()
                // union keeps the radio channels first and then the TV channels, and drops any
                // element equal to one already taken. Because of the prefixes, a radio channel and
                // a TV channel with the same source id stay distinct.
                val mergedList = listRadio.union(listTV).toMutableList()
                logHelper(mergedList.toString())
                listAll.addAll(mergedList)
                // Rebuilds the player playlist so it matches the new listAll.
                setMediaItems()
            } else {
                showToast.postValue("getListRadio failed. ${list.firstOrNull()?.errorBody()?.string()}")
            }
        }
    }

    /**
     * Builds one media item per listAll entry, in listAll order. Each item's media id is the
     * prefixed id, its MIME type is audio/mpeg and its artist is empty.
     */
    private fun setMediaItems() {
        viewModelScope.launch {
            val mediaItems = listAll.map { mediaItem ->
                MediaItem.Builder()
                    .setMediaId(mediaItem.id)
                    .setUri(Uri.parse(mediaItem.directUrl))
                    .setMimeType("audio/mpeg")
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(mediaItem.name)
                            .setArtist("")
                            .build()
                    ).build()
            }
            logHelper(mediaItems.joinToString { it.mediaId })
            audioServiceHandler?.setMediaItemList(mediaItems)
        }
    }

    /**
     * Returns the launched Job. Each UI event is forwarded to the handler, and the call is skipped
     * while no handler is set.
     */
    fun onUiEvents(uiEvents: UIEvents) = viewModelScope.launch {
        when (uiEvents) {
            UIEvents.Backward -> audioServiceHandler?.onPlayerEvents(PlayerEvent.Backward)
            UIEvents.Forward -> audioServiceHandler?.onPlayerEvents(PlayerEvent.Forward,)
            UIEvents.SeekToPrevious -> audioServiceHandler?.onPlayerEvents(PlayerEvent.SeekToPrevious)
            UIEvents.SeekToNext -> audioServiceHandler?.onPlayerEvents(PlayerEvent.SeekToNext)
            is UIEvents.Pause -> audioServiceHandler?.onPlayerEvents(PlayerEvent.Pause)
            is UIEvents.PlayPause -> audioServiceHandler?.onPlayerEvents(PlayerEvent.PlayPause)
            is UIEvents.SeekTo -> {
                // The position is read as a percentage of duration. For example, duration 200000
                // and position 25 give 200000 * 25 / 100 = 50000. With no duration yet, the seek
                // target is 0.
                audioServiceHandler?.onPlayerEvents(
                    PlayerEvent.SeekTo,
                    seekPosition = ((duration.value ?: 0L) * uiEvents.position / 100f).toLong()
                )
            }

            is UIEvents.SelectedAudioChange -> {
                audioServiceHandler?.onPlayerEvents(
                    PlayerEvent.SelectedAudioChange,
                    selectedAudioIndex = uiEvents.index
                )
            }

            is UIEvents.UpdateProgress -> {
                audioServiceHandler?.onPlayerEvents(PlayerEvent.UpdateProgress(uiEvents.newProgress))
                // Also stores the value locally so observers of progress see it at once.
                progress.value = uiEvents.newProgress
            }

            is UIEvents.ChangeSpeed -> {
                audioServiceHandler?.onPlayerEvents(PlayerEvent.ChangeSpeed(uiEvents.newSpeed))
            }

            is UIEvents.SelectRadio -> {
                // Nothing happens before the lists load, or when the tapped channel is already
                // playing. indexOf gives -1 for a channel that is not in listAll, and that value
                // is passed on.
                if (listAll.isNotEmpty() && currentRadio.value != uiEvents.audio) {
                    audioServiceHandler?.onPlayerEvents(
                        PlayerEvent.SelectedAudioChange,
                        selectedAudioIndex = listAll.indexOf(uiEvents.audio)
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * Switches to radio mode and plays the saved radio channel. If a refresh shrank listRadio
     * below the saved position, for example position 5 with 3 channels, the position resets to 0.
     */
    fun onClickRadioMode() {
        viewModelScope.launch {
            currentMode = MODE_RADIO
            if (listRadio.isEmpty()) return@launch
            if (listAll.isEmpty()) return@launch
            if (currentRadioPosition >= listRadio.size) currentRadioPosition = 0
            val selectedAudio = listRadio[currentRadioPosition]
            audioServiceHandler?.onPlayerEvents(
                PlayerEvent.SelectedAudioChange,
                selectedAudioIndex = listAll.indexOf(selectedAudio)
            )
        }
    }

    /**
     * Same as the radio case, but uses listTV and currentTVPosition.
     */
    fun onClickTVMode() {
        viewModelScope.launch {
            currentMode = MODE_TV
            if (listTV.isEmpty()) return@launch
            if (listAll.isEmpty()) return@launch
            if (currentTVPosition >= listTV.size) currentTVPosition = 0
            val selectedAudio = listTV[currentTVPosition]
            audioServiceHandler?.onPlayerEvents(
                PlayerEvent.SelectedAudioChange,
                selectedAudioIndex = listAll.indexOf(selectedAudio)
            )
        }
    }

    private fun errorHandler() {
        _showSwipeLoading.postValue(false)
    }

    /**
     * Posts the list for the current mode. Any mode value other than the two constants posts
     * nothing.
     */
    fun showListRadioDialog() {
        when (currentMode) {
            MODE_RADIO -> _showListRadio.postValue(listRadio)
            MODE_TV -> _showListRadio.postValue(listTV)
        }
    }

    fun clearListRadio() {
        _showListRadio.postValue(listOf())
    }

    /**
     * position is the channel's index in the list shown for the current mode and becomes the saved
     * position. The channel is found in listAll by equality.
     */
    fun selectNewChannel(radio: ChannelRadioModel, position: Int) {
        viewModelScope.launch {
            when (currentMode) {
                MODE_RADIO -> {
                    currentRadioPosition = position
                    audioServiceHandler?.onPlayerEvents(
                        PlayerEvent.SelectedAudioChange,
                        selectedAudioIndex = listAll.indexOf(radio)
                    )
                }

                MODE_TV -> {
                    currentTVPosition = position
                    audioServiceHandler?.onPlayerEvents(
                        PlayerEvent.SelectedAudioChange,
                        selectedAudioIndex = listAll.indexOf(radio)
                    )
                }
            }
        }
    }

    /**
     * Moves forward and wraps around. With 3 channels, position 2 goes to 0.
     */
    fun showNextRadio() {
        viewModelScope.launch {
            when (currentMode) {
                MODE_RADIO -> {
                    if (listRadio.isEmpty()) return@launch
                    if (currentRadioPosition + 1 < listRadio.size) currentRadioPosition += 1
                    else currentRadioPosition = 0
                    val radio = listRadio[currentRadioPosition]
                    logHelper(radio.toString())
                    audioServiceHandler?.onPlayerEvents(
                        PlayerEvent.SelectedAudioChange,
                        selectedAudioIndex = listAll.indexOf(radio)
                    )
                }

                MODE_TV -> {
                    if (listTV.isEmpty()) return@launch
                    if (currentTVPosition + 1 < listTV.size) currentTVPosition += 1
                    else currentTVPosition = 0
                    val radio = listTV[currentTVPosition]
                    audioServiceHandler?.onPlayerEvents(
                        PlayerEvent.SelectedAudioChange,
                        selectedAudioIndex = listAll.indexOf(radio)
                    )
                }
            }
        }
    }

    /**
     * Moves backward and wraps around. With 3 channels, position 0 goes to 2.
     */
    fun showPreviousRadio() {
        viewModelScope.launch {
            when (currentMode) {
                MODE_RADIO -> {
                    if (listRadio.isEmpty()) return@launch
                    if (currentRadioPosition - 1 >= 0) currentRadioPosition -= 1
                    else currentRadioPosition = listRadio.size - 1
                    val radio = listRadio[currentRadioPosition]
                    audioServiceHandler?.onPlayerEvents(
                        PlayerEvent.SelectedAudioChange,
                        selectedAudioIndex = listAll.indexOf(radio)
                    )
                }

                MODE_TV -> {
                    if (listTV.isEmpty()) return@launch
                    if (currentTVPosition - 1 >= 0) currentTVPosition -= 1
                    else currentTVPosition = listTV.size - 1
                    val radio = listTV[currentTVPosition]
                    audioServiceHandler?.onPlayerEvents(
                        PlayerEvent.SelectedAudioChange,
                        selectedAudioIndex = listAll.indexOf(radio)
                    )
                }
            }
        }
    }

    override fun onCleared() {
        // runBlocking makes the Stop event finish before the ViewModel is torn down, and blocks
        // the calling thread until it does.
        runBlocking { audioServiceHandler?.onPlayerEvents(PlayerEvent.Stop) }
        super.onCleared()
    }

    /**
     * Returns the Job so that getListRadio can wait for all probes with joinAll. Only a 200
     * response counts as reachable.
     */
    private fun checkUrlAccessibility(
        urlError: List<String>,
        urlString: String,
        callback: (Boolean) -> Unit,
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Every branch calls back on Main. HLS playlists (.m3u8) always count as unreachable.
            if (urlError.contains(urlString)) withContext(Dispatchers.Main) { callback(false) }
            else if (urlString.endsWith(".m3u8")) withContext(Dispatchers.Main) { callback(false) }
            else {
                // A malformed URL, or a scheme whose connection is not an HttpURLConnection,
                // throws here and is reported as unreachable.
                val connection = try {
                    val url = URL(urlString)
                    url.openConnection() as HttpURLConnection
                } catch (e: Exception) {
                    return@launch withContext(Dispatchers.Main) { callback(false) }
                }
                // Any failure while connecting or reading the response code reports false, and
                // finally always releases the connection.
                try {
                    connection.requestMethod = "GET"
                    connection.connect()
                    val responseCode = connection.responseCode
                    withContext(Dispatchers.Main) { callback(responseCode == HttpURLConnection.HTTP_OK) }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { callback(false) }
                } finally {
                    connection.disconnect()
                }
            }
        }
    }
}
