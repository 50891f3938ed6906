/*
 * Request body with one non-null book id, serialized by Gson under book_id.
 */
package com.talvalix.tab2read.data.comment

import com.google.gson.annotations.SerializedName

data class UpdateLikeRequest(
    @SerializedName("book_id")
    val bookId: String
)
