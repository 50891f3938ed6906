/*
 * Passes a prepared request body straight to the repository's metadata call, returning the raw
 * Retrofit response unchanged.
 */
package com.talvalix.tab2read.ui.detail

import com.talvalix.tab2read.data.dodp.content.GetContentMetaDataResponse

import okhttp3.RequestBody

import retrofit2.Response

suspend fun BookDetailViewModel.fetchContentMetaData(getMetaDataModel: RequestBody): Response<GetContentMetaDataResponse> {
    return bookRepository.getContentMetaData(getMetaDataModel)
}
