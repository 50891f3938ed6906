/*
 * Works like the content rating call but uses "narrator" as the rating type, and returns the
 * repository's Response unchanged.
 */
package com.talvalix.tab2read.ui.detail

import com.talvalix.tab2read.data.rating.UpdateRatingRequest
import com.talvalix.tab2read.data.rating.UpdateRatingResponse
import retrofit2.Response

suspend fun requestNarratorRating(viewModel: BookDetailViewModel, request: UpdateRatingRequest): Response<UpdateRatingResponse> = viewModel.bookRepository.updateBookRating(viewModel.id, "narrator", request)
