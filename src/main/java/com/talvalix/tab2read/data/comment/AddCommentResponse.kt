/*
 * API response wrapping the newly added comment, read from the "added_comment" key. Parcelling is
 * delegated to CommentModel: writeToParcel writes only the comment's fields, and CREATOR rebuilds
 * the response from CommentModel's creator.
 */
package com.talvalix.tab2read.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.service.BaseApiResponse

data class AddCommentResponse(
    @SerializedName("added_comment")
    val comment: CommentModel
) : BaseApiResponse() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        comment.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddCommentResponse> {
            override fun createFromParcel(parcel: Parcel) =
                AddCommentResponse(CommentModel.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<AddCommentResponse>(size)
        }
    }
}
