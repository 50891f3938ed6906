/*
 * Request body carrying the user's comment text under the "user_comment" key.
 */
package com.talvalix.tab2read.data.comment

import com.google.gson.annotations.SerializedName

data class AddCommentModel(
    @SerializedName("user_comment")
    val userComment: String
)
