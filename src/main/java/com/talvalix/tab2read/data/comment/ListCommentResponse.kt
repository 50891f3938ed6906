/*
 * Gson-mapped response holding an optional list of comments, null when absent, on top of
 * BaseApiResponse.
 */
package com.talvalix.tab2read.data.comment

import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.service.BaseApiResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListCommentResponse(
    @SerializedName("comments")
    val comments: List<CommentModel>? = null
)  : BaseApiResponse()
