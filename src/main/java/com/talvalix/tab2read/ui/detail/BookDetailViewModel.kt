/*
 * Backs a book detail screen. On creation it fetches the book's content metadata and issue status
 * in parallel, fills observable fields for data binding, then requests the rating. The public
 * methods act on user actions: toggling a favorite (which reloads the details), fetching resources
 * online or for download, rating, and sharing a link. Results go out through LiveData and the
 * inherited loading and toast channels. Shared state links the calls: expireTime is set only once
 * the issue response arrives, and contentBookJob lets only one online fetch run at a time.
 */
package com.talvalix.tab2read.ui.detail

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvalix.tab2read.R
import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.braille.DownloadBrailleModel
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.deeplink.CreateDeepLinkRequest
import com.talvalix.tab2read.data.dodp.content.ContentMetadata
import com.talvalix.tab2read.data.dodp.content.GetContentMetaDataModel
import com.talvalix.tab2read.data.dodp.content.GetContentMetaDataResponse
import com.talvalix.tab2read.data.dodp.favorite.FavoriteModel
import com.talvalix.tab2read.data.dodp.issue.GetIssueContentModel
import com.talvalix.tab2read.data.dodp.issue.IssueContentResponseEnvelope
import com.talvalix.tab2read.data.dodp.issue.IssueContentResult
import com.talvalix.tab2read.data.dodp.resource.GetContentResourceModel
import com.talvalix.tab2read.data.dodp.resource.Resource
import com.talvalix.tab2read.data.rating.RatingModel
import com.talvalix.tab2read.data.rating.UpdateRatingRequest
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.extension.logHelper
import com.talvalix.tab2read.extension.millisecondsToTime
import com.talvalix.tab2read.manager.file.getBookDownloaded
import com.talvalix.tab2read.service.repository.BookRepository
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The content id is sent with every request this class makes, so one instance serves exactly one
 * book.
 */
class BookDetailViewModel(internal val id: String, private val app: Application)
    : BaseViewModel(), LifecycleObserver {

    /**
     * Every network call in this class goes through this repository instance.
     */
    internal val bookRepository = BookRepository()

    /**
     * These observable fields are meant for binding. handleBookMetaData writes them after each
     * load, and a reload after a favorite change overwrites them again.
     */
    val metadataContent = ObservableField(ContentMetadata())
    val getBookDuration = ObservableField<String>("")
    val bookComments = ObservableField<String>("")
    val favoriteBook = ObservableField(false)
    val favoriteTextBook = ObservableField(app.getString(R.string.book_favorite))
    val bookDownloadable = ObservableField(false)
    val bookDownloadText = ObservableField(app.getString(R.string.book_download))
    val bookDownloadColor = ObservableField(ContextCompat.getColor(app, R.color.colorOrange))
    val bookSizeText = ObservableField<String>("")
    /**
     * Carries the issue's reason text when the server reports the book as not available to this
     * user (result "false").
     */
    private val _showWarning = MutableLiveData<String>()
    val showWarning: LiveData<String> get() = _showWarning

    val openBook = MutableLiveData<DaisyBook>()
    val downloadBook = MutableLiveData<String>()
    val showBookShortDetail = MutableLiveData<ContentMetadata>()
    val hasAudioPlayer = MutableLiveData<Boolean>()
    val hasBraille = MutableLiveData<Boolean>()
    /**
     * This is a plain list, not LiveData, so nothing is notified when it changes.
     * mapResourceToBraille replaces its contents wholesale, and it stays empty until the braille
     * request completes.
     */
    val listBraille = mutableListOf<DownloadBrailleModel>()
    val showRating = MutableLiveData<RatingModel>()
    val deepLinkToShare = MutableLiveData<String>()
    val showLoadingABC = MutableLiveData<Boolean>()

    private var urlDeepLink: String? = null
    /**
     * Stays "" until an issue response arrives with result "true".
     */
    private var expireTime = ""

    /**
     * Holds the running online fetch so a new call or cancelContentBookRequest can cancel it.
     */
    private var contentBookJob: Job? = null

    /**
     * Loading starts as soon as the view model is constructed, so the id must already be final
     * here.
     */
    init {
        loadBookDetail()
    }

    private fun loadBookDetail() {
        showLoading.postValue(true)
        val contentRequestXml = GetContentMetaDataModel(id).requestXml
        val issueRequestXml = GetIssueContentModel(id).requestXml
        // This try only covers starting the coroutine. Exceptions thrown inside it go to the
        // coroutine exception handler, which clears the loading flag.
        try {
            viewModelScope.launch(Dispatchers.Main + coroutineExceptionHandler { showLoading.postValue(false) }) {
                // Both calls run concurrently on IO. awaitAll keeps the argument order, so the
                // first element is the metadata response and the last is the issue response.
                val list = listOf(
                        async(Dispatchers.IO) { bookRepository.getContentMetaData(contentRequestXml) },
                        async(Dispatchers.IO) { bookRepository.getIssueContent(issueRequestXml) }
                ).awaitAll()
                if (list.all { it.isSuccessful }) {
                    // The list's element type is a common supertype, so each body is cast back. A
                    // null or unexpected body ends the coroutine without touching any field.
                    val metadataResponse = list.firstOrNull()?.body() as? GetContentMetaDataResponse
                            ?: return@launch
                    val issueResponse = list.lastOrNull()?.body() as? IssueContentResponseEnvelope
                            ?: return@launch
                    // A session timeout in either response stops everything before any field is
                    // filled. Metadata is checked first, so its error is the one reported when
                    // both time out.
                    if (metadataResponse.body?.sessionTimeOutResponse != null) {
                        metadataResponse.body?.sessionTimeOutResponse?.let {
                            responseError(it)
                            showLoading.postValue(false)
                        }
                        return@launch
                    }
                    if (issueResponse.body?.sessionTimeOutResponse != null) {
                        issueResponse.body?.sessionTimeOutResponse?.let {
                            responseError(it)
                            showLoading.postValue(false)
                        }
                        return@launch
                    }
                    // On the success path, getBookRating is the step that finally clears the
                    // loading raised at the start of this method.
                    metadataResponse.body?.contentMetadata?.let {
                        handleBookMetaData(it)
                    }
                    issueResponse.body?.issueContentResponse?.issue?.let {
                        handleIssueContent(it)
                    }
                    getBookRating()
                } else {
                    showLoading.postValue(false)
                    showToast.postValue("no data available")
                }
            }
        } catch (e: Exception) {
            showLoading.postValue(false)
            showToast.postValue("no data available")
        }
    }

    /**
     * Posts the audio and braille flags, starts the braille list request when needed, then fills
     * the bound fields. The comment count is always shown as "0". A book found locally gets the
     * downloaded label in gray; otherwise its size is shown and download is enabled.
     */
    private fun handleBookMetaData(content: ContentMetadata) {
        hasAudioPlayer.postValue(content.hasDaisy)
        hasBraille.postValue(content.hasBraille)
        if (content.hasBraille) {
            getListBraille()
        }
        metadataContent.set(content)
        // The duration text is parsed with toLong, so a non-numeric value throws here inside the
        // loading coroutine.
        val duration = formatDuration(content.duration.toLong(), app)
        getBookDuration.set(duration)
        if (content.favorite) {
            favoriteBook.set(true)
            favoriteTextBook.set(app.getString(R.string.book_remove_favorite))
        } else {
            favoriteBook.set(false)
            favoriteTextBook.set(app.getString(R.string.book_favorite))
        }
        bookComments.set(app.getString(R.string.book_comments, "0"))
        if (getBookDownloaded(contentId = id)) {
            bookDownloadText.set(app.getString(R.string.book_downloaded))
            bookDownloadColor.set(ContextCompat.getColor(app, R.color.colorGray3))
        } else {
            bookSizeText.set(content.sizeFormat)
            bookDownloadable.set(true)
        }
    }

    /**
     * Splits the time text on colons. For "01:02:03" it gives "01 <hour> 02 <minute>". For
     * "00:02:03" the hour part is 0, giving "02 <minute> 03 <second>". Any text without exactly
     * three parts keeps the raw text and appends the minute unit, e.g. "02:03 <minute>".
     */
    private fun formatDuration(duration: Long, app: Context): String {
        var result: String
        val time = millisecondsToTime(duration)
        result = time
        val list = time.split(":").toTypedArray()
        if (list.size != 3) {
            result += " " + app.getString(R.string.unit_minute)
        } else if (list.first().toInt() > 0) {
            result = list[0] + " " + app.getString(R.string.unit_hour)
            result += " " + list[1] + " " + app.getString(R.string.unit_minute)
        } else {
            result = list[1] + " " + app.getString(R.string.unit_minute)
            result += " " + list[2] + " " + app.getString(R.string.unit_second)
        }
        return result
    }

    /**
     * The result is compared as text. Any value other than "true" or "false" changes nothing. The
     * expiry kept here is later persisted by saveBookExpiredAfterDownloaded.
     */
    private fun handleIssueContent(issue: IssueContentResult) {
        if (issue.result == "true") {
            expireTime = issue.expired_at
        } else if (issue.result == "false") {
            _showWarning.postValue(issue.reason)
        }
    }

    /**
     * Runs alongside the rest of loadBookDetail with its own loading posts, so these posts
     * interleave with those of the main load. Each branch clears loading before mapping or
     * reporting.
     */
    private fun getListBraille() {
        viewModelScope.launch(Dispatchers.Main) {
            showLoading.postValue(true)
            val resourceModel =
                    withContext(Dispatchers.IO) { listBrailleResourceModel() }
            val contentResponse = bookRepository.getContentResource(resourceModel)
            // An unsuccessful response clears loading and leaves listBraille unchanged.
            if (!contentResponse.isSuccessful) return@launch showLoading.postValue(false)
            if (contentResponse.body()?.body?.sessionTimeOutResponse == null) {
                showLoading.postValue(false)
                mapResourceToBraille(contentResponse.body()
                        ?.body?.getContentResourcesResponse?.listResource ?: return@launch)
            } else {
                showLoading.postValue(false)
                responseError(contentResponse.body()
                        ?.body?.sessionTimeOutResponse ?: return@launch)
            }
        }
    }

    /**
     * Parses size with toLong, which throws on non-numeric text. fileIndex falls back to 1 when
     * missing or non-numeric: "3" becomes 3, "x" becomes 1.
     */
    private fun mapResourceToBraille(listResource: List<Resource>) {
        val listBraille = listResource.map {
            DownloadBrailleModel(
                    it.localURI,
                    it.size.toLong(),
                    it.uriFormat,
                    it.fileIndex?.toIntOrNull() ?: 1
            )
        }
        // Clearing first means a second call replaces, rather than appends to, the previous list.
        listBraille.let {
            this.listBraille.clear()
            this.listBraille.addAll(it)
        }
    }

    /**
     * The current favorite flag picks remove or add. Only a label of exactly "success" triggers
     * loadBookDetail, which refreshes favorite state and its label. Any other label leaves the
     * screen as it was.
     */
    fun setAddOrRemoveFavorite() {
        val item = metadataContent.get() ?: return
        showLoading.postValue(true)
        val request = if (item.favorite) FavoriteModel(id).removeFavoriteBook()
        else FavoriteModel(id).addFavoriteBook()
        try {
            viewModelScope.launch(Dispatchers.Main + coroutineExceptionHandler { showLoading.postValue(false) }) {
                val response = withContext(Dispatchers.IO) { bookRepository.setFavoriteBook(request) }
                showLoading.postValue(false)
                if (!response.isSuccessful) return@launch
                if (response.body()?.body?.sessionTimeOutResponse != null) {
                    responseError(response.body()?.body?.sessionTimeOutResponse
                            ?: return@launch)
                } else {
                    val status = response.body()?.body?.getQuestionResponse?.label?.text
                    if (status == "success") {
                        loadBookDetail()
                    }
                }
            }
        } catch (e: Exception) {
            showLoading.postValue(false)
            showToast.postValue("no data available")
        }
    }

    /**
     * Cancels any earlier online fetch first, so at most one runs. The library type is read from
     * Paper's default book, falling back to a new DodpServerModel. "abc" libraries use a separate
     * loading flag, and the finally block clears the same flag that was raised.
     */
    fun getContentBookOnline() {
        contentBookJob?.cancel()
        contentBookJob = viewModelScope.launch(Dispatchers.Main) {
            val libraryType = Paper.book().read("library_server", DodpServerModel()).libraryType
            try {
                if (libraryType == "abc") showLoadingABC.postValue(true)
                else showLoading.postValue(true)
                val resourceModel =
                        withContext(Dispatchers.IO) { onlineContentResourceModel() }
                val contentResponse = bookRepository.getContentResource(resourceModel)
                // An HTTP failure returns with no message, though finally still clears the loading
                // flag.
                if (!contentResponse.isSuccessful) return@launch
                if (contentResponse.body()?.body?.sessionTimeOutResponse == null) {
                    val listResource =
                            contentResponse.body()?.body?.getContentResourcesResponse?.listResource
                    // An empty or missing list shows the error dialog for "abc" libraries and a
                    // toast for the others.
                    if (listResource.isNullOrEmpty()) {
                        if (libraryType == "abc") {
                            showErrorDialog()
                        } else {
                            showToast.postValue("no data available")
                        }
                    } else {
                        // Mapping runs in its own coroutine on IO, outside contentBookJob, so
                        // cancelling the fetch does not stop a mapping already started.
                        mappingResourceToDaisyBook(listResource)
                    }
                } else {
                    responseError(contentResponse.body()
                            ?.body?.sessionTimeOutResponse ?: return@launch)
                }
            } catch (e: Exception) {
                // A cancelled request (see cancelContentBookRequest) is not reported as an error
                if (e.message != "StandaloneCoroutine was cancelled") {
                    showErrorDialog()
                }
            } finally {
                if (libraryType == "abc") showLoadingABC.postValue(false)
                else showLoading.postValue(false)
            }
        }
    }

    /**
     * The catch in getContentBookOnline recognises this cancellation and shows no dialog, while
     * its finally still hides the loading indicator.
     */
    fun cancelContentBookRequest() {
        contentBookJob?.cancel()
    }

    /**
     * Unlike the online fetch, this one is not tracked in a job, so repeated calls can overlap.
     */
    fun getContentBookOffline() {
        viewModelScope.launch(Dispatchers.Main) {
            showLoading.postValue(true)
            val resourceModel =
                    withContext(Dispatchers.IO) { offlineContentResourceModel() }
            val contentResponse = bookRepository.getContentResource(resourceModel)
            if (!contentResponse.isSuccessful) return@launch showLoading.postValue(false)
            if (contentResponse.body()?.body?.sessionTimeOutResponse == null) {
                showLoading.postValue(false)
                downloadResourceDaisyBook(
                        contentResponse.body()
                                ?.body?.getContentResourcesResponse?.listResource ?: return@launch
                )
            } else {
                showLoading.postValue(false)
                responseError(contentResponse.body()
                        ?.body?.sessionTimeOutResponse ?: return@launch)
            }
        }
    }

    private fun mappingResourceToDaisyBook(resources: List<Resource>) {
        viewModelScope.launch(Dispatchers.IO) {
            this@BookDetailViewModel.mapResourcesToDaisyBook(resources)
        }
    }

    /**
     * Both the mime type and the extension must match, and the extension check ignores case, so
     * ".EPUB" counts. Offering an epub and a brf together gives two matches, singleOrNull returns
     * null, and nothing is posted. The posted value is the resource's uriFormat.
     */
    private fun downloadResourceDaisyBook(resources: List<Resource>) {
        // Only downloads when exactly one epub, zip or braille file is offered
        val resource = resources.singleOrNull {
            it.mimeType == "application/epub+zip" && it.localURI.endsWith(".epub", true)
                    || it.mimeType == "application/zip" && it.localURI.endsWith(".zip", true)
                    || it.mimeType == "application/braille" && it.localURI.endsWith(".brf", true)
        }
        resource?.let {
            downloadBook.postValue(it.uriFormat)
        }
    }

    /**
     * Stores expireTime under the content id in the "book_expire" book. If no issue response with
     * result "true" arrived, the stored value is "".
     */
    fun saveBookExpiredAfterDownloaded() {
        val bookExpire = Paper.book("book_expire")
        bookExpire.write(id, expireTime)
        logHelper("book_expire $id = $expireTime")
    }

    /**
     * Before loading completes this posts the default empty ContentMetadata.
     */
    fun showBookDetail() {
        showBookShortDetail.postValue(metadataContent.get())
    }

    private fun getBookRating() {
        val libraryType = Paper.book().read("library_server", DodpServerModel()).libraryType
        // "abc" libraries have no rating, so no request is made and showRating is never posted.
        // The loading raised by loadBookDetail is cleared here instead.
        if (libraryType == "abc") return showLoading.postValue(false)
        // Raises loading again (it is already set by loadBookDetail) and clears it once the
        // response arrives. A successful response with no body posts a null rating.
        viewModelScope.launch(Dispatchers.Main) {
            showLoading.postValue(true)
            val contentResponse = bookRepository.getBookRating(id)
            showLoading.postValue(false)
            if (!contentResponse.isSuccessful) {
                showToast.postValue("no rating data available")
            } else {
                showRating.postValue(contentResponse.body()?.rating)
            }
        }
    }

    /**
     * Both scores are sent concurrently on IO. A failure of either one produces a single toast;
     * success posts nothing new.
     */
    fun updateBookRating(contentScore: Int, narratorScore: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            showLoading.postValue(true)
            val listResponse = listOf(
                    async(Dispatchers.IO) {
                        bookRepository.updateContentRating(id, UpdateRatingRequest(contentScore))
                    },
                    async(Dispatchers.IO) {
                        bookRepository.updateNarratorRating(id, UpdateRatingRequest(narratorScore))
                    }
            ).awaitAll()
            showLoading.postValue(false)
            if (listResponse.all { it.isSuccessful }) {
                listResponse.firstOrNull()?.body() ?: return@launch
                listResponse.lastOrNull()?.body() ?: return@launch
            } else {
                showToast.postValue("no data available")
            }
        }
    }

    /**
     * A cached link is posted directly. Otherwise a new one is requested, and a successful
     * response without deepLinkUrl posts nothing.
     */
    fun getLinkDeepLink() {
        if (urlDeepLink.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                showLoading.postValue(true)
                val contentResponse = bookRepository.createDeepLinkBook(CreateDeepLinkRequest(id))
                showLoading.postValue(false)
                if (!contentResponse.isSuccessful) {
                    showToast.postValue("no data available")
                } else {
                    deepLinkToShare.postValue(
                            contentResponse.body()
                                    ?.deepLinkUrl ?: return@launch
                    )
                }
            }
        } else {
            deepLinkToShare.postValue(urlDeepLink!!)
        }
    }
}
