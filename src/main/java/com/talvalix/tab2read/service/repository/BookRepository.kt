/*
 * Forwards each book-screen request to one of the two Retrofit services that ServiceManager holds,
 * and returns the Response without checking its status or body. Each DODP method takes a
 * RequestBody the caller has already built and passes it on unchanged; no envelope is assembled
 * here. Both rating updates go through updateBookRating, and the only thing the content and
 * narrator variants add is a fixed type string.
 */
package com.talvalix.tab2read.service.repository

import com.talvalix.tab2read.data.deeplink.CreateDeepLinkRequest
import com.talvalix.tab2read.data.deeplink.CreateDeepLinkResponse
import com.talvalix.tab2read.data.dodp.bookmark.GetBookmarkResponseEnvelope
import com.talvalix.tab2read.data.dodp.bookmark.UpdateBookmarkResponseEnvelope
import com.talvalix.tab2read.data.dodp.content.GetContentMetaDataResponse
import com.talvalix.tab2read.data.dodp.favorite.FavoriteResponse
import com.talvalix.tab2read.data.dodp.issue.IssueContentResponseEnvelope
import com.talvalix.tab2read.data.dodp.resource.GetContentResourceResponse
import com.talvalix.tab2read.data.rating.RatingResponse
import com.talvalix.tab2read.data.rating.UpdateRatingRequest
import com.talvalix.tab2read.data.rating.UpdateRatingResponse
import com.talvalix.tab2read.service.ServiceManager
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Book detail and player calls. The request bodies are DODP SOAP envelopes sent through
 * dodpService; rating and deep link go to the REST backend through service.
 */
class BookRepository {
    suspend fun getContentMetaData(body: RequestBody): Response<GetContentMetaDataResponse> =
        ServiceManager.dodpService.getContentMetaData(body)

    suspend fun getIssueContent(body: RequestBody): Response<IssueContentResponseEnvelope> =
        ServiceManager.dodpService.getIssueContent(body)

    suspend fun getContentResource(body: RequestBody): Response<GetContentResourceResponse> =
        ServiceManager.dodpService.getContentResource(body)

    /**
     * Only an alias: it delegates to setFavoriteToBook, so both names end in the same dodpService
     * call.
     */
    suspend fun setFavoriteBook(body: RequestBody): Response<FavoriteResponse> =
        setFavoriteToBook(body)

    suspend fun setFavoriteToBook(body: RequestBody): Response<FavoriteResponse> =
        ServiceManager.dodpService.setFavoriteToBook(body)

    suspend fun getBookmark(body: RequestBody): Response<GetBookmarkResponseEnvelope> =
        ServiceManager.dodpService.getBookmark(body)

    suspend fun setBookmark(body: RequestBody): Response<UpdateBookmarkResponseEnvelope> =
        ServiceManager.dodpService.setBookmark(body)

    suspend fun getBookRating(id: String): Response<RatingResponse> =
        ServiceManager.service.getBookRating(id)

    /**
     * type is "content" or "narrator". The service takes the type before the book id.
     */
    suspend fun updateBookRating(id: String, type: String, request: UpdateRatingRequest): Response<UpdateRatingResponse> =
        ServiceManager.service.updateBookRating(type, id, request)

    /**
     * Fixes the type to "content". For example, updateContentRating("b1", r) becomes
     * service.updateBookRating("content", "b1", r) once the arguments are swapped.
     */
    suspend fun updateContentRating(id: String, request: UpdateRatingRequest): Response<UpdateRatingResponse> =
        updateBookRating(id, "content", request)

    /**
     * Takes the same route with "narrator", so the two ratings differ only in the type argument.
     */
    suspend fun updateNarratorRating(id: String, request: UpdateRatingRequest): Response<UpdateRatingResponse> =
        updateBookRating(id, "narrator", request)

    /**
     * Goes to the REST service rather than dodpService, even though the link is for a book.
     */
    suspend fun createDeepLinkBook(request: CreateDeepLinkRequest): Response<CreateDeepLinkResponse> =
        ServiceManager.service.createDeepLinkBook(request)
}
