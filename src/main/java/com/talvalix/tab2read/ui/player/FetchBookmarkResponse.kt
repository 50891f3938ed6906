/*
 * Asks the book repository for a bookmark response for the given request body, suspending until it
 * returns.
 */
package com.talvalix.tab2read.ui.player

import com.talvalix.tab2read.data.dodp.bookmark.GetBookmarkResponseEnvelope

import okhttp3.RequestBody

import retrofit2.Response

suspend fun BasePlayerViewModel.fetchBookmarkResponse(bookmarkModel: RequestBody): Response<GetBookmarkResponseEnvelope> = bookRepository.getBookmark(bookmarkModel)
