/*
 * Request body whose comment id Gson serializes under comment_id, defaulting to null.
 */
package com.talvalix.tab2read.data.comment

import com.google.gson.annotations.SerializedName

data class DeleteCommentRequest(
    @SerializedName("comment_id")
    val commentId: Int? = null
)
