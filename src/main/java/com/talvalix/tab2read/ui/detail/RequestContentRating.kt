/*
 * Sends the rating request to the repository's book rating update for this view model's book id,
 * with "content" as the rating type.
 */
package com.talvalix.tab2read.ui.detail

import com.talvalix.tab2read.data.rating.UpdateRatingRequest
import com.talvalix.tab2read.data.rating.UpdateRatingResponse
import retrofit2.Response

suspend fun requestContentRating(viewModel: BookDetailViewModel, request: UpdateRatingRequest): Response<UpdateRatingResponse> = viewModel.bookRepository.updateBookRating(viewModel.id, "content", request)
