package com.talvalix.tab2read.data.rating

import com.google.gson.annotations.SerializedName

/**
 * Request body for a content or narrator rating, a score from 1 to 5 under "rating_score".
 */
data class UpdateRatingRequest(
    @SerializedName("rating_score")
    val score: Int
)
