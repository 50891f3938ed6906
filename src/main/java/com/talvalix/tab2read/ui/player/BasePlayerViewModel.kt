/*
 * Drives the audiobook player screen: it turns the book's heading references into one playable
 * clip and one media item per chapter and hands the items to the audio service handler. It also
 * restores a saved position and then follows playback. Each position update passes through
 * calculateProgressValue, which keeps mediaPosition and from it derives progress, the current page
 * and the clip in play. Navigation, volume, speed and bookmark actions read that shared state
 * (mediaPosition, currentAudio, listPlayableClip, listAudioContentInfo) and send PlayerEvents or
 * bookmark requests. Online books store bookmarks on a server through XML request bodies; other
 * books use local storage helpers. Clip start and end values are divided by 1000 before any
 * comparison or seek, so they are kept in a unit a thousand times finer than mediaPosition.
 */
package com.talvalix.tab2read.ui.player

import android.app.Application
import android.net.Uri
import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.constant.ONLINE
import com.talvalix.tab2read.data.UIEvents
import com.talvalix.tab2read.data.UIState
import com.talvalix.tab2read.data.bookmark.BookmarkModel
import com.talvalix.tab2read.data.daisy.AudioPlayer
import com.talvalix.tab2read.data.daisy.ContentElement
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.daisy.FullTextModel
import com.talvalix.tab2read.data.daisy.PlayableClip
import com.talvalix.tab2read.data.dodp.bookmark.GetBookmarkModel
import com.talvalix.tab2read.data.dodp.bookmark.OnlineBookmarkModel
import com.talvalix.tab2read.data.dodp.bookmark.UpdateBookmarkModel
import com.talvalix.tab2read.data.player.AudioContentInfo
import com.talvalix.tab2read.data.player.AudioContentInfoParser
import com.talvalix.tab2read.extension.addBookmark
import com.talvalix.tab2read.extension.getBookmark
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.millisecondsToTime
import com.talvalix.tab2read.extension.setRecentBookmark
import com.talvalix.tab2read.extension.timeStampToDuration
import com.talvalix.tab2read.extension.timeStampToServerDuration
import com.talvalix.tab2read.manager.file.FileService
import com.talvalix.tab2read.service.audio.AudioServiceHandler
import com.talvalix.tab2read.service.audio.PlayerEvent
import com.talvalix.tab2read.service.repository.BookRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import okhttp3.RequestBody

/**
 * Being a LifecycleObserver, it gets stopSleepTimer called on ON_STOP only once a caller registers
 * it with a lifecycle.
 */
open class BasePlayerViewModel(
    private val app: Application,
    internal val book: DaisyBook,
    internal val bookRepository: BookRepository,
    internal val audioServiceHandler: AudioServiceHandler
) : BaseViewModel(), LifecycleObserver {

    companion object {
        /**
         * In this class it is used only by the sleep timer, multiplied by 10 to give a one-second
         * tick.
         */
        private const val POSITION_UPDATE_INTERVAL_MILLIS = 100L
        private const val TAG = "NowPlayingFragmentVM"
        const val NO_RES = 0
    }

    /**
     * For online books updateRecentBookmark sends nothing while this is false. It is internal, and
     * no method in this class sets it.
     */
    internal var bookmarkChecked = false
    /**
     * Heading references in content order. Index i here matches listPlayableClip[i] and media item
     * i, because initialBook builds the clips in this order.
     */
    val listChapter = book.contents.filterIsInstance<ContentElement.HeadingReference>()
    /**
     * Computed on first access, which happens in initialBook on the IO dispatcher.
     */
    private val listPage by lazy {
        book.contents.filterIsInstance<ContentElement.PageReference>()
    }

    /**
     * Filled once by initialBook, one clip per chapter. Chapter navigation, bookmarks and the
     * index-based player events rely on this order.
     */
    internal val listPlayableClip: MutableList<PlayableClip> = mutableListOf()
    /**
     * Stays empty for books without page references; page lookups and page navigation then find
     * nothing.
     */
    private val listAudioContentInfo: MutableList<AudioContentInfo> = mutableListOf()

    private var currentWording = -1

    /**
     * Remaining sleep time text, updated on each timer tick.
     */
    val textSleepTimer = MutableLiveData<String>()
    val showSleepTimer = MutableLiveData<Boolean>()
    val stopPlayerFromTimer = MutableLiveData<Boolean>()
    /**
     * Carries the book title whenever the bookmark list should be opened.
     */
    val openLoadBookmark = MutableLiveData<String>()
    /**
     * Starts false and is posted again once initialBook knows whether the book has page
     * references.
     */
    val bookHasPage = MutableLiveData<Boolean>(false)
    /**
     * Holds the clip last reported as playing by autoNextSequence.
     */
    val audioWording = MutableLiveData<AudioPlayer>()
    private val _bookmarkAddable = MutableLiveData<Boolean>()
    val bookmarkAddable: LiveData<Boolean> = _bookmarkAddable

    /**
     * Page label as text. Page navigation parses it with toIntOrNull, and a missing or non-numeric
     * value counts as 0.
     */
    private val _currentPageNumber = MutableLiveData<String>()
    val currentPageNumber: LiveData<String> = _currentPageNumber


    /**
     * Internal so that other handlers in the module can set the clip in play. Many methods here
     * use !! on its value, so a clip must be set before they run.
     */
    internal val _currentAudio: MutableLiveData<PlayableClip> = MutableLiveData()
    val currentAudio: LiveData<PlayableClip> = _currentAudio

    private var timerContent: CountDownTimer? = null
    /**
     * Same unit as the seek positions sent below, so adding or subtracting 15000 moves playback
     * directly.
     */
    private var mediaPosition: Long = 0L // current play position

    //Media Controller
    val duration: MutableLiveData<Long> = MutableLiveData()
    /**
     * Percentage of duration, from 0 to 100.
     */
    val progress: MutableLiveData<Float> = MutableLiveData()
    val progressString: MutableLiveData<String> = MutableLiveData()
    val isPlaying: MutableLiveData<Boolean> = MutableLiveData()

    //UIState
    internal val _uiState: MutableLiveData<UIState> = MutableLiveData()
    val uiState: LiveData<UIState> = _uiState

    /**
     * setController and initialBook each start their own coroutine, so state collection and book
     * loading run side by side.
     */
    init {
        _uiState.value = UIState.Initial
        viewModelScope.launch {
            setController()
            initialBook()
        }
    }

    /**
     * collectLatest cancels handling of a state that is still running when a newer one arrives.
     * Each state gets a fresh AudioStateHandler.
     */
    private fun setController() {
        viewModelScope.launch {
            audioServiceHandler.audioState.collectLatest {
                AudioStateHandler(this@BasePlayerViewModel).handle(it)
            }
        }
    }

    /**
     * The order matters: clips must exist before setMediaItems maps them and before
     * checkAudioBookmark looks up a chapter index. Loading is hidden only after both calls have
     * been made.
     */
    private fun initialBook() {
        viewModelScope.launch(Dispatchers.IO) {
            logHelper(listPage.toString())
            if (listPage.isNotEmpty()) {
                bookHasPage.postValue(true)
                // Page info is parsed only when the book has page references.
                val result = AudioContentInfoParser.parseChapterAndPage(book, listChapter, listPage)
                listAudioContentInfo.addAll(result)
            } else {
                bookHasPage.postValue(false)
            }
            // Builds chapter clips by index, so listPlayableClip ends up in the same order as
            // listChapter.
            for (i in listChapter.indices) {
                val playerClip = FileService.getPlayerClip(book, listChapter, i)
                listPlayableClip.add(playerClip)
            }
            setMediaItems()
            checkAudioBookmark()
            showLoading.postValue(false)
        }
    }

    /**
     * Each clip maps to a media item built from its first audio. The URI is a file URI when the
     * path is a local file and the audio's own uri otherwise. Each clip therefore needs at least
     * one audio with a non-null file.
     */
    private fun setMediaItems() {
        viewModelScope.launch {
            listPlayableClip.map {
                val path = it.listAudio.first().file!!
                MediaItem.Builder()
                    .setMediaId(it.id)
                    .setUri(if (path.isFile) Uri.fromFile(path).toString() else it.listAudio.first().uri)
                    .setMimeType(MimeTypes.AUDIO_MPEG)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(it.title)
                            .setArtist(book.metadata.title)
                            .build()
                    )
                    .build()
            }.also {
                // The list keeps listPlayableClip order, so selectedAudioIndex values taken from
                // listChapter address the right item.
                audioServiceHandler.setMediaItemList(it)
            }
        }
    }

    /**
     * Online books fetch bookmarks from the server first and read the stored ones in the callback.
     * Offline books read local storage directly. With no bookmark a PlayPause event is sent;
     * otherwise the first stored bookmark is restored.
     */
    private fun checkAudioBookmark() {
        if (book.metadata.internet == ONLINE) {
            loadBookmarkOnline {
                val bookmark = getBookmark(book.metadata.title, ONLINE)
                if (bookmark.isEmpty()) {
                    viewModelScope.launch {
                        audioServiceHandler.onPlayerEvents(PlayerEvent.PlayPause)
                    }
                    return@loadBookmarkOnline
                }
                setAudioFromBookmark(bookmark.first())
            }
        } else {
            val bookmark = getBookmark(book.metadata.title, book.metadata.internet)
            if (bookmark.isEmpty()) {
                viewModelScope.launch {
                    audioServiceHandler.onPlayerEvents(PlayerEvent.PlayPause)
                }
            } else {
                setAudioFromBookmark(bookmark.first())
            }
        }
    }

    /**
     * Returns the Job so callers can wait for the action to finish, as openAudioBookPreviousPage
     * does.
     */
    fun onUiEvents(uiEvents: UIEvents): Job = viewModelScope.launch {
        UiEventAction(this@BasePlayerViewModel, uiEvents).run()
    }

    /**
     * Found by equality. It throws when no clip is set and gives -1 for a clip that is not in the
     * list.
     */
    val currentMediaIndex get() = listPlayableClip.indexOf(currentAudio.value!!)

    /**
     * Recomputed on every read from the current mediaPosition, so two reads can differ when the
     * position moves in between.
     */
    private val sequenceIndex
        get() = run {
            getCurrentSequenceIndex()
        }

    /**
     * Example: with duration 200000 and position 50000, progress is 50000 / 200000 * 100 = 25. Any
     * position of 0 or below gives 0. The page label and the reported clip are refreshed on every
     * update.
     */
    internal fun calculateProgressValue(currentProgress: Long) {
        mediaPosition = currentProgress
        progress.value = if (currentProgress > 0) ((currentProgress.toFloat() / (duration.value
            ?: 0)
            .toFloat()) * 100f) else 0f
        progressString.value = timeStampToDuration(currentProgress)
        getBookPage(currentProgress)
        autoNextSequence()
    }

    fun setMediaVolume(volume: Float) {
        viewModelScope.launch {
            audioServiceHandler.onPlayerEvents(PlayerEvent.ChangeVolume(volume))
        }
    }

    fun setMediaSpeed(speed: Float) {
        viewModelScope.launch {
            audioServiceHandler.onPlayerEvents(PlayerEvent.ChangeSpeed(speed))
        }
    }

    /**
     * Runs on each position update, but the comparison below lets it post only when the clip in
     * play changes.
     */
    private fun autoNextSequence() {
        viewModelScope.launch {
            if (listPlayableClip.isEmpty()) return@launch
            // audioWording holds the last clip posted. Position updates arrive often, so
            // audioWording is posted only when the clip changes, also to the same index of another
            // chapter.
            if (sequenceIndex == -1 || audioWording.value == currentAudio.value?.listAudio?.get(sequenceIndex)) return@launch
            currentWording = sequenceIndex
            val playAblePlayer = currentAudio.value?.listAudio?.get(sequenceIndex) ?: return@launch
            audioWording.postValue(playAblePlayer)
        }
    }

    /**
     * Seeks to the next clip when one starts after the position, otherwise 15000 forward. Example:
     * position 42000, clip starts 40000000 and 45000000 become 40000 and 45000 after dividing by
     * 1000. The first one above 42000 is 45000, so playback seeks to 45000.
     */
    fun actionPlayNextSequence() {
        viewModelScope.launch {
            when (val nextSequence = checkPlayerHasNextSequence()) {
                null -> audioServiceHandler.onPlayerEvents(
                    PlayerEvent.SeekTo,
                    seekPosition = mediaPosition + 15000
                )
                else -> {
                    logHelper("next sequence ${nextSequence.clipStart}\n")
                    audioServiceHandler.onPlayerEvents(
                        PlayerEvent.SeekTo,
                        seekPosition = nextSequence.clipStart!! / 1000
                    )
                }
            }
        }
    }

    /**
     * Seeks to the clip before the current one. Without one, a position under 15000 jumps to the
     * previous chapter, and a larger one seeks back 15000. Example: position 20000 seeks to 5000;
     * position 8000 changes chapter.
     */
    fun actionPlayPreviousSequence() {
        viewModelScope.launch {
            when (val previousSequence = checkPlayerHasPreviousSequence()) {
                null -> {
                    if (mediaPosition < 15000) {
                        actionPlayPreviousChapter()
                    }else{
                        audioServiceHandler.onPlayerEvents(
                            PlayerEvent.SeekTo,
                            seekPosition = mediaPosition - 15000
                        )
                    }
                }
                else -> {
                    audioServiceHandler.onPlayerEvents(
                        PlayerEvent.SeekTo,
                        seekPosition = previousSequence.clipStart!! / 1000
                    )
                }
            }
        }
    }

    /**
     * The next clip is posted before SeekToNext is sent, so currentAudio follows the player. On
     * the last chapter only a toast is shown.
     */
    fun actionPlayNextChapter() {
        viewModelScope.launch {
            val index = listPlayableClip.indexOfFirst { it.id == currentAudio.value?.id }
            if(index == -1) return@launch
            if ((index + 1) < listPlayableClip.size) {
                _currentAudio.postValue(listPlayableClip[index + 1])
                audioServiceHandler.onPlayerEvents(PlayerEvent.SeekToNext)
            } else {
                showToast.value = "end of content"
            }
        }
    }

    /**
     * Checks that the next page number exists in the page info before navigating.
     */
    fun actionPlayNextPage(){
        val hasNextPageClip = checkPlayerHasNextPage()
        if(hasNextPageClip){
            openAudioBookNextPage()
        }else{
            showToast.value = "end of content"
        }
    }

    /**
     * Looks up page current+1, switches to the chapter whose smil file holds it, then seeks to the
     * first audio whose parId equals the page id. Example: label "12" looks for page "13". The
     * page's smil file must match a heading, since the index is used directly.
     */
    private fun openAudioBookNextPage() {
        viewModelScope.launch {
            val page = (currentPageNumber.value?.toIntOrNull() ?: 0) + 1
            val index = listAudioContentInfo.indexOfFirst { it.page == page.toString() }
            if(index == -1) return@launch
            val nextPage = listAudioContentInfo[index]
            val chapterIndex = listChapter.indexOfFirst { it.smilFile == nextPage.smilFile }
            audioServiceHandler.onPlayerEvents(
                PlayerEvent.SelectedAudioChange,
                selectedAudioIndex = chapterIndex
            )
            val firstParId = listPlayableClip[chapterIndex].listAudio.firstOrNull {
                it.parId == nextPage.id
            }
            if(firstParId != null)
                audioServiceHandler.onPlayerEvents(
                    PlayerEvent.SeekTo,
                    seekPosition = (firstParId.clipStart ?: 0L) / 1000
                )
        }
    }

    /**
     * Mirror of actionPlayNextChapter: posts the previous clip before SeekToPrevious, and shows a
     * toast on the first chapter.
     */
    fun actionPlayPreviousChapter() {
        viewModelScope.launch {
            val index = listPlayableClip.indexOfFirst { it.id == currentAudio.value?.id }
            if(index == -1) return@launch
            if ((index - 1) > -1) {
                _currentAudio.postValue(listPlayableClip[index - 1])
                audioServiceHandler.onPlayerEvents(PlayerEvent.SeekToPrevious)

            } else {
                showToast.value = "can not previous"
            }
        }
    }

    /**
     * Checks that the previous page number exists in the page info before navigating.
     */
    fun actionPlayPreviousPage(){
        val hasPreviousPageClip = checkPlayerHasPreviousPage()
        if(hasPreviousPageClip){
            openAudioBookPreviousPage()
        }else{
            showToast.value = "can not previous"
        }
    }

    /**
     * Unlike the next-page path, the chapter change goes through onUiEvents and is joined, so that
     * action completes before the seek is sent.
     */
    private fun openAudioBookPreviousPage() {
        viewModelScope.launch {
            val page = (currentPageNumber.value?.toIntOrNull() ?: 0) - 1
            val index = listAudioContentInfo.indexOfFirst { it.page == page.toString() }
            if(index == -1) return@launch
            val previousPage = listAudioContentInfo[index]
            val chapterIndex = listChapter.indexOfFirst { it.smilFile == previousPage.smilFile }
            onUiEvents(UIEvents.SelectedAudioChange(chapterIndex)).join()
            val firstParId = listPlayableClip[chapterIndex].listAudio.firstOrNull {
                it.parId == previousPage.id
            }
            if(firstParId != null)
                audioServiceHandler.onPlayerEvents(
                    PlayerEvent.SeekTo,
                    seekPosition = (firstParId.clipStart ?: 0L) / 1000
                )
        }
    }

    /**
     * The chapter is matched on mId, and the bookmark's duration field is used as the seek
     * position; the offline save helpers store mediaPosition there. The recent bookmark is updated
     * right after the event is sent.
     */
    fun setAudioFromBookmark(bookmark: BookmarkModel) {
        viewModelScope.launch {
            val audioIndex = listChapter.indexOfFirst { it.mId == bookmark.audio.id }
            audioServiceHandler.onPlayerEvents(
                PlayerEvent.SelectedAudioChange,
                selectedAudioIndex = audioIndex,
                seekPosition = bookmark.audio.duration ?: 0L
            )
            updateRecentBookmark()
        }
    }

    /**
     * Rebuilds the chapter's clip and finds it by equality. This works only if getPlayerClip
     * returns a clip equal to the one built in initialBook; otherwise the index is -1.
     */
    fun setClipFromTableOfContent(chapter: ContentElement.HeadingReference) {
        viewModelScope.launch {
            val clip = FileService.getPlayerClip(book, listChapter, listChapter.indexOf(chapter))
            val index = listPlayableClip.indexOf(clip)
            audioServiceHandler.onPlayerEvents(
                PlayerEvent.SelectedAudioChange,
                selectedAudioIndex = index
            )
        }
    }

    /**
     * Finds the audio whose tag matches the search hit. The chapter is switched first, and the
     * seek to that audio's start happens only when such an audio exists.
     */
    fun setClipFromSearching(chapter: ContentElement.HeadingReference, fulltext: FullTextModel) {
        viewModelScope.launch {
            val index = listChapter.indexOf(chapter)
            val parId = listPlayableClip[index].listAudio.firstOrNull {
                it.tag == fulltext.id
            }
            audioServiceHandler.onPlayerEvents(
                PlayerEvent.SelectedAudioChange,
                selectedAudioIndex = index
            )
            if(parId != null){
                audioServiceHandler.onPlayerEvents(
                    PlayerEvent.SeekTo,
                    seekPosition = (parId.clipStart ?: 0L) / 1000
                )
            }
        }
    }

    /**
     * Matches a half-open range [start, end). Example: ranges 0–5000 and 5000–9000 after dividing,
     * position 5000 gives index 1. No clip or no match gives 0.
     */
    private fun getCurrentSequenceIndex(): Int {
        val listAudio = currentAudio.value?.listAudio ?: return 0
        val index = listAudio.indexOfFirst {
            it.clipStart!! / 1000 <= mediaPosition && it.clipEnd!! / 1000 > mediaPosition
        }
        return if (index != -1) {
            index
        } else {
            0
        }
    }

    /**
     * A missing or non-numeric label counts as 0, so this then checks for page "1".
     */
    private fun checkPlayerHasNextPage(): Boolean{
        val page = (currentPageNumber.value?.toIntOrNull() ?: 0) + 1
        return listAudioContentInfo.any { it.page == page.toString() }
    }

    private fun checkPlayerHasPreviousPage(): Boolean{
        val page = (currentPageNumber.value?.toIntOrNull() ?: 0) - 1
        return listAudioContentInfo.any { it.page == page.toString() }
    }

    /**
     * The first audio starting after the position; null means none is left in this chapter.
     */
    private fun checkPlayerHasNextSequence(): AudioPlayer? {
        val currentSequence = currentAudio.value?.listAudio?.firstOrNull {
            it.clipStart!! / 1000 > mediaPosition
        }
        logHelper("checkPlayerHasNextSequence with $mediaPosition \n${currentAudio.value?.listAudio?.joinToString {
            it.clipStart.toString() + "+" + it.clipEnd.toString() + ", "
        }}\n${currentSequence?.clipStart}")
        return currentSequence
    }

    /**
     * indexOfLast gives the clip in play and minus one gives the one before. Example: starts 0,
     * 5000, 9000 and position 7000 give 1 - 1 = 0. When nothing has started yet, -1 - 1 = -2
     * returns null.
     */
    private fun checkPlayerHasPreviousSequence(): AudioPlayer? {
        val index = (currentAudio.value?.listAudio ?: return null).indexOfLast {
            it.clipStart!! / 1000 <= mediaPosition
        } - 1
        return if (index < 0) {
            null
        } else {
            (currentAudio.value?.listAudio ?: return null)[index]
        }
    }

    /**
     * The page comes from the clip playing at pos, the last one started by then, matched through
     * its parId. If nothing matches, the last posted page stays.
     */
    private fun getBookPage(pos: Long) {
        // Books without page references skip this, so the page label keeps whatever value it had.
        if (listAudioContentInfo.isNotEmpty()) {
            val clip = currentAudio.value?.listAudio?.lastOrNull() {
                it.clipStart!! / 1000 <= pos
            }
            val currentPage = listAudioContentInfo.firstOrNull { it.id == clip?.parId }
            if (currentPage != null) {
                _currentPageNumber.postValue(currentPage.page)
            }
        }
    }

    /**
     * time is in minutes: 30 gives 30 * 60 * 1000 = 1800000 ms, ticking every 1000 ms. The
     * remaining whole seconds are formatted for display.
     */
    fun startSleepTimer(time: Int) {
        // A timer started before is replaced, so it cannot stop the player later.
        timerContent?.cancel()
        showSleepTimer.value = true
        timerContent = object : CountDownTimer(
            time * 60 * 1000L,
            POSITION_UPDATE_INTERVAL_MILLIS * 10
        ) {
            override fun onTick(millisUntilFinished: Long) {
                textSleepTimer.value = (millisUntilFinished / 1000).millisecondsToTime()
            }

            // Hides the timer and flags the stop, which the observer of stopPlayerFromTimer acts
            // on.
            override fun onFinish() {
                logHelper("finish timer")
                showSleepTimer.value = false
                stopPlayerFromTimer.value = true
            }
        }.start()
    }

    /**
     * Cancels any running timer and hides it, so a countdown never finishes after the owner has
     * stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopSleepTimer() {
        timerContent?.cancel()
        showSleepTimer.value = false
    }

    /**
     * Online books send a lastmark only after bookmarks have been checked, with a clip set, and
     * when the clip is not the first chapter. Any exception from building or sending is printed.
     * Offline books always save locally.
     */
    fun updateRecentBookmark() {
        if(book.metadata.internet == ONLINE){
            if(! bookmarkChecked){
                //if bookmark not checked return
                return
            }
            if(currentAudio.value == null) return
            try {
                if(listPlayableClip.indexOf(currentAudio.value!!) == 0) return

                val requestModel = getAddBookmarkRequest()
                setBookmarkToServer(requestModel.getLastmarkRequestXml())
            } catch (e: Exception) {
                println(e.message)
            }
        }else{
            addRecentBookmarkOffline()
        }
    }

    private fun addRecentBookmarkOffline() {
        if(currentAudio.value == null) return
        // The clip copy carries mediaPosition in duration, which setAudioFromBookmark later uses
        // as the seek position.
        setRecentBookmark(book.metadata.title, currentAudio.value!!.copy(duration = mediaPosition), sequenceIndex)
    }

    /**
     * The first stored entry is the one checkAudioBookmark resumes from, so it is left out of the
     * comparison. A duplicate means same chapter id and same sequence index, and a clip must be
     * set.
     */
    fun checkCurrentBookmarkDuplicate() {
        val list = getBookmark(book.metadata.title, book.metadata.internet).apply {
            if (isNotEmpty()) {
                removeAt(0)
            }
        }
        val hasDuplicate = list.any { it.audio.id == currentAudio.value!!.id && it.getIndex() == sequenceIndex }
        _bookmarkAddable.postValue(!hasDuplicate)
    }

    /**
     * Online books send a bookmark XML; other books save the current clip and sequence locally.
     */
    fun addCurrentBookmark() {
        if (book.metadata.internet == ONLINE) {
            val requestModel = getAddBookmarkRequest()
            setBookmarkToServer(requestModel.getBookmarkRequestXml())
        } else {
            addBookmarkOffline()
        }
    }

    /**
     * The callback runs only when the server action completes without throwing. A failure shows
     * its message as a toast.
     */
    private fun setBookmarkToServer(requestModel: RequestBody, function: (() -> Unit)? = null) {
        viewModelScope.launch(coroutineExceptionHandler()) {
            try {
                SetBookmarkToServerAction(this@BasePlayerViewModel, requestModel, null).run()
                function?.invoke()
            } catch (e: Exception) {
                showToast.postValue(e.message)
            }
        }
    }

    private fun addBookmarkOffline() {
        addBookmark(book.metadata.title, currentAudio.value!!.copy(duration = mediaPosition), sequenceIndex)
    }

    /**
     * Uses the audio at sequenceIndex and falls back to its id when parId is empty. The chapter
     * comes from listChapter at the clip's index, relying on the parallel lists. Example: ncxRef
     * "a.html", heading "h3", smil "b.smil", parId "p7" give pos "a.html#h3" and lastmark
     * "b.smil#p7". The same value fills bookmark and lastMark.
     */
    private fun getAddBookmarkRequest(): UpdateBookmarkModel {
        val sequence = currentAudio.value!!.listAudio[sequenceIndex]
        val sequenceParId = sequence.run {
            if (parId.isEmpty()) {
                id
            }else{
                parId
            }
        }
        val index = listPlayableClip.indexOf(currentAudio.value!!)
        val selectedAudio = listChapter[index]
        val pos = book.ncxRef + "#" + selectedAudio.id
        val lastmark = "${selectedAudio.smilFile}#${sequenceParId}"
        val duration = timeStampToServerDuration(mediaPosition)
        logHelper(timeStampToServerDuration(mediaPosition))
        return UpdateBookmarkModel(
            id = book.referenceID!!,
            bookmark = OnlineBookmarkModel(pos, lastmark, duration),
            lastMark = OnlineBookmarkModel(pos, lastmark, duration)
        )
    }

    /**
     * Online books fetch from the server before opening the list; others open it at once.
     */
    fun loadBookmark(){
        if(book.metadata.internet == ONLINE){
            loadBookmarkOnline {
                openLoadBookmark.postValue(book.metadata.title)
            }
        }else{
            loadBookmarkOffline()
        }
    }

    /**
     * The network call runs on IO, and the result is handled on Main by the two-argument
     * loadBookmarkOnline. Exceptions thrown inside the coroutine reach the coroutine exception
     * handler, which hides loading, not this catch. The catch covers building the request and
     * launching.
     */
    private fun loadBookmarkOnline(callback: () -> Unit) {
        showLoading.postValue(true)
        val requestXml = GetBookmarkModel(id = book.referenceID!!).getRequestXml()
        try {
            viewModelScope.launch(coroutineExceptionHandler { showLoading.postValue(false) }) {
                val response = withContext(Dispatchers.IO) {
                    fetchBookmarkResponse(requestXml)
                }
                withContext(Dispatchers.Main){
                    if (response.isSuccessful) {
                        loadBookmarkOnline(response, callback)
                    } else {
                        showLoading.postValue(false)
                        showToast.postValue(response.message()) //failed with message
                    }
                }
            }
        }catch (e: Exception){
            showLoading.postValue(false)
            showToast.postValue("no data available")
        }
    }

    /**
     * Only asks the UI to open the bookmark list for this title.
     */
    private fun loadBookmarkOffline() {
        openLoadBookmark.postValue(book.metadata.title)
    }

    /**
     * Online books send a REMOVE request and run function after it succeeds. Offline books only
     * invoke function.
     */
    fun deleteBookmark(bookmark: BookmarkModel, function: ()-> Unit) {
        if(book.metadata.internet == ONLINE){
            val requestModel = getDeleteBookmarkRequest(bookmark)
            setBookmarkToServer(requestModel.deleteBookmarkRequestXml(), function)
        }else{
            deleteBookmarkOffline(function)
        }
    }

    private fun deleteBookmarkOffline(function: () -> Unit) {
        function()
    }

    /**
     * Finds the heading by id, rebuilds its clip and picks the audio at the bookmark's index. The
     * request names smilFile#parId with a zero time offset and the REMOVE action.
     */
    private fun getDeleteBookmarkRequest(bookmark: BookmarkModel): UpdateBookmarkModel {
        val selectedIndex = listChapter.indexOfFirst {
            it.id == bookmark.audio.id
        }

        val selectedAudio = listChapter[selectedIndex]
        val index = listChapter.indexOf(selectedAudio)
        val clip = FileService.getPlayerClip(book, listChapter, index)
        val audio = clip.listAudio[bookmark.getIndex()]
        return UpdateBookmarkModel(
            id = book.referenceID!!,
            bookmark = OnlineBookmarkModel(
                ncxRef = book.ncxRef + "#" + selectedAudio.id,
                uri = "${selectedAudio.smilFile}#${audio.parId}",
                timeOffset = "00:00.00",
            ),
            action = "REMOVE"
        )
    }
}
