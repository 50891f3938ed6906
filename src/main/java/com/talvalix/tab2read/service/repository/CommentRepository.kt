/*
 * Wraps the comment calls of ServiceManager.service, one Retrofit call per method, and returns
 * each Response untouched. Listing, posting and deleting are keyed by book id, while like, unlike,
 * flag and cancel-flag are keyed by comment id, so callers must pass the matching id. Every write
 * except posting returns BaseApiResponse.
 */
package com.talvalix.tab2read.service.repository

import com.talvalix.tab2read.data.comment.AddCommentModel
import com.talvalix.tab2read.data.comment.AddCommentResponse
import com.talvalix.tab2read.data.comment.DeleteCommentRequest
import com.talvalix.tab2read.data.comment.ListCommentResponse
import com.talvalix.tab2read.data.comment.UpdateFlagRequest
import com.talvalix.tab2read.data.comment.UpdateLikeRequest
import com.talvalix.tab2read.service.BaseApiResponse
import com.talvalix.tab2read.service.ServiceManager
import retrofit2.Response

class CommentRepository {
    suspend fun getListComment(bookId: String): Response<ListCommentResponse> =
        ServiceManager.service.getListComments(bookId)

    suspend fun postNewComment(bookId: String, model: AddCommentModel): Response<AddCommentResponse> =
        ServiceManager.service.postNewComments(bookId, model)

    /**
     * Takes the book id, not a comment id, unlike the like and flag calls below.
     */
    suspend fun deleteComment(bookId: String, request: DeleteCommentRequest): Response<BaseApiResponse> =
        ServiceManager.service.deleteComments(bookId, request)

    suspend fun likeComment(commentId: String, request: UpdateLikeRequest): Response<BaseApiResponse> =
        ServiceManager.service.likeComments(commentId, request)

    /**
     * Uses the same UpdateLikeRequest as likeComment; only the service method differs.
     */
    suspend fun unLikeComment(commentId: String, request: UpdateLikeRequest): Response<BaseApiResponse> =
        ServiceManager.service.unlikeComments(commentId, request)

    suspend fun flagComment(commentId: String, request: UpdateFlagRequest): Response<BaseApiResponse> =
        ServiceManager.service.flagComment(commentId, request)

    suspend fun cancelFlagComment(commentId: String, request: UpdateFlagRequest): Response<BaseApiResponse> =
        ServiceManager.service.cancelFlagComment(commentId, request)
}
