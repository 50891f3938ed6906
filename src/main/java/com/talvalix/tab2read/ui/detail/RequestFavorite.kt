/*
 * Passes a prepared favorite request body straight to the repository and returns its raw HTTP
 * response.
 */
package com.talvalix.tab2read.ui.detail

import com.talvalix.tab2read.data.dodp.favorite.FavoriteResponse
import okhttp3.RequestBody
import retrofit2.Response

suspend fun requestFavorite(viewModel: BookDetailViewModel, favoriteModel : RequestBody) : Response<FavoriteResponse> = viewModel.bookRepository.setFavoriteToBook(favoriteModel)
