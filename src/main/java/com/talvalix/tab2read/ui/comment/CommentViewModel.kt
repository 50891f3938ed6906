/*
 * Loads and edits the comments of one book through CommentRepository and exposes the results as
 * LiveData for a screen to observe. Every action follows the same path: it sets the swipe-loading
 * flag, runs its repository call on the IO dispatcher inside viewModelScope, clears the flag, and
 * then either posts data or a success flag, or posts the error body text to the base class's
 * showToast. The list is fetched once when the instance is built, and again after a successful add
 * or delete, so showListComment observers see the change.
 */
package com.talvalix.tab2read.ui.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talvalix.tab2read.base.BaseViewModel
import com.talvalix.tab2read.data.comment.AddCommentModel
import com.talvalix.tab2read.data.comment.CommentModel
import com.talvalix.tab2read.data.comment.DeleteCommentRequest
import com.talvalix.tab2read.data.comment.UpdateFlagRequest
import com.talvalix.tab2read.data.comment.UpdateLikeRequest
import com.talvalix.tab2read.service.repository.CommentRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The bookId is fixed for the instance's lifetime and scopes every request, including the like and
 * flag requests, which carry it in their request bodies.
 */
class CommentViewModel( private val bookId: String) : BaseViewModel() {
    private val repository = CommentRepository()


    /**
     * The mutable backing field stays private, so only this class can publish. Views read the list
     * through the read-only LiveData.
     */
    private val _showListComment = MutableLiveData<List<CommentModel>>()
    val showListComment: LiveData<List<CommentModel>> get() = _showListComment


    /**
     * One flag is shared by all six actions. With overlapping calls, it shows whatever value was
     * posted last, not whether any call is still running.
     */
    private val _showSwipeLoading = MutableLiveData<Boolean>()
    val showSwipeLoading: LiveData<Boolean> get() = _showSwipeLoading

    /**
     * Only true is ever posted here. Nothing in this class resets it to false.
     */
    private val _addCommentSuccess = MutableLiveData<Boolean>()
    val addCommentSuccess: LiveData<Boolean> get() = _addCommentSuccess

    private val _deleteCommentSuccess = MutableLiveData<Boolean>()
    val deleteCommentSuccess: LiveData<Boolean> get() = _deleteCommentSuccess

    init {
        loadListComment()
    }

    /**
     * postValue is used throughout, so these methods can be called from any thread. The values
     * reach observers on the main thread.
     */
    fun loadListComment() {
        _showSwipeLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler {
            errorHandler()
        }) {
            // withContext suspends this coroutine until the request finishes, so the lines after
            // it see the completed response.
            val response = withContext(Dispatchers.IO) {
                repository.getListComment(bookId)
            }
            // The flag is cleared before the success check, so both the success and the error
            // branch end the loading state.
            _showSwipeLoading.postValue(false)
            if (response.isSuccessful) {
                response.body()?.let {
                    // A null comments field becomes an empty list, so observers see an empty
                    // screen rather than no update. A null body posts nothing at all.
                    _showListComment.postValue(it.comments ?: emptyList())
                }
            } else {
                showToast.postValue("loadListComment failed. ${response.errorBody()?.string()}")
            }
        }
    }

    fun addNewComment(message: String) {
        // Only an empty string is rejected, and no request or loading flag is issued for it. A
        // whitespace-only message still gets sent.
        if(message.isEmpty()) return

        _showSwipeLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler {
            errorHandler()
        }) {
            val requestModel = AddCommentModel(message)
            val response = withContext(Dispatchers.IO) {
                repository.postNewComment(bookId, requestModel)
            }
            _showSwipeLoading.postValue(false)
            if (response.isSuccessful) {
                response.body()?.let {
                    // The reload starts its own coroutine and sets the loading flag to true again,
                    // right after the line above cleared it.
                    loadListComment()
                    _addCommentSuccess.postValue(true)
                }
            } else {
                showToast.postValue("addNewComment failed. ${response.errorBody()?.string()}")
            }
        }
    }

    fun deleteComment(comment: CommentModel) {
        _showSwipeLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler {
            errorHandler()
        }) {
            // The comment to delete is named by its id in the request body. The book is passed as
            // a separate argument.
            val requestModel = DeleteCommentRequest(comment.id)
            val response = withContext(Dispatchers.IO) {
                repository.deleteComment(bookId, requestModel)
            }
            _showSwipeLoading.postValue(false)
            if (response.isSuccessful) {
                response.body()?.let {
                    loadListComment()
                    _deleteCommentSuccess.postValue(true)
                }
            } else {
                showToast.postValue("deleteComment failed. ${response.errorBody()?.string()}")
            }
        }
    }

    fun likeComment(comment: CommentModel) {
        _showSwipeLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler {
            errorHandler()
        }) {
            // The comment id is converted to a string and sent as the first argument. The body
            // carries only the book id.
            val requestModel = UpdateLikeRequest(bookId)
            val response = withContext(Dispatchers.IO) {
                repository.likeComment(comment.id.toString(), requestModel)
            }
            _showSwipeLoading.postValue(false)
            if (response.isSuccessful) {
                response.body()?.let {

                }
            } else {
                showToast.postValue("likeComment failed. ${response.errorBody()?.string()}")
            }
        }
    }

    /**
     * This follows the same steps as likeComment but calls the repository's unlike request. On
     * success, it posts nothing.
     */
    fun unLikeComment(comment: CommentModel) {
        _showSwipeLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler {
            errorHandler()
        }) {
            val requestModel = UpdateLikeRequest(bookId)
            val response = withContext(Dispatchers.IO) {
                repository.unLikeComment(comment.id.toString(), requestModel)
            }
            _showSwipeLoading.postValue(false)
            if (response.isSuccessful) {
                response.body()?.let {

                }
            } else {
                showToast.postValue("likeComment failed. ${response.errorBody()?.string()}")
            }
        }
    }

    /**
     * The flag request body carries the book id, and the comment is identified by its id string.
     */
    fun flagComment(comment: CommentModel) {
        _showSwipeLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler {
            errorHandler()
        }) {
            val requestModel = UpdateFlagRequest(bookId)
            val response = withContext(Dispatchers.IO) {
                repository.flagComment(comment.id.toString(), requestModel)
            }
            _showSwipeLoading.postValue(false)
            if (response.isSuccessful) {
                response.body()?.let {

                }
            } else {
                showToast.postValue("likeComment failed. ${response.errorBody()?.string()}")
            }
        }
    }

    /**
     * This uses the same request model as flagComment but calls cancelFlagComment. A success here
     * changes no LiveData.
     */
    fun cancelFlagComment(comment: CommentModel) {
        _showSwipeLoading.postValue(true)
        viewModelScope.launch(coroutineExceptionHandler {
            errorHandler()
        }) {
            val requestModel = UpdateFlagRequest(bookId)
            val response = withContext(Dispatchers.IO) {
                repository.cancelFlagComment(comment.id.toString(), requestModel)
            }
            _showSwipeLoading.postValue(false)
            if (response.isSuccessful) {
                response.body()?.let {

                }
            } else {
                showToast.postValue("likeComment failed. ${response.errorBody()?.string()}")
            }
        }
    }

    /**
     * Only the loading flag is reset here. No toast is posted from this class when a coroutine
     * fails.
     */
    private fun errorHandler() {
        _showSwipeLoading.postValue(false)
    }
}
