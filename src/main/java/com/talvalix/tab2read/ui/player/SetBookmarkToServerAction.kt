/*
 * Sends a bookmark request to the book repository on the IO dispatcher, then handles the reply on
 * the caller's context. A session-timeout payload goes to the model's error handler; otherwise the
 * optional callback runs only when the bookmark result is true.
 */
package com.talvalix.tab2read.ui.player

import com.talvalix.tab2read.extension.logHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.RequestBody

class SetBookmarkToServerAction(
    private val model: BasePlayerViewModel,
    private val requestModel: RequestBody,
    private val function : (() -> Unit)?
){
    suspend fun run(){
        val responseBookmark = withContext(Dispatchers.IO){
            model.bookRepository.setBookmark(requestModel)
        }
        // A response that is not successful falls through with no action.
        if(responseBookmark.isSuccessful){
            if(responseBookmark.body()?.body?.sessionTimeOutResponse!=null){
                responseBookmark.body()?.body?.sessionTimeOutResponse?.let {
                    model.responseError(
                        errorResponse = it
                    )
                }
            }else{
                // A missing body, bookmark response or result counts as false, so the callback is
                // skipped.
                val result = responseBookmark
                    .body()
                    ?.body
                    ?.bookmarkResponse
                    ?.result?:false
                logHelper("UpdateBookmarkModel : $result")
                if(result) function?.invoke()
            }
        }
    }
}
