/*
 * Represents one comment from the API, with its text, like and flag counts, and per-user status
 * flags. Every field has a default, so an instance can be built with values left out. totalLike
 * and userLikeStatus are var, so they can be changed in place. The parcel holds the nine values in
 * declaration order, with booleans as ints.
 */
package com.talvalix.tab2read.data.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CommentModel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("user_comment")
    val userComment: String = "",
    @SerializedName("total_like")
    var totalLike: Int = 0,
    @SerializedName("total_flag")
    val totalFlag: Int = 0,
    @SerializedName("is_comment_owner")
    val isCommentOwner: Boolean = false,
    @SerializedName("user_like_status")
    var userLikeStatus: Boolean = false,
    @SerializedName("user_flag_status")
    val userFlagStatus: Boolean = false,
    @SerializedName("display_name")
    val displayName: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(createdAt)
        dest.writeString(userComment)
        dest.writeInt(totalLike)
        dest.writeInt(totalFlag)
        // Booleans are written as 1 or 0, and any non-zero int reads back as true.
        dest.writeInt(if (isCommentOwner) 1 else 0)
        dest.writeInt(if (userLikeStatus) 1 else 0)
        dest.writeInt(if (userFlagStatus) 1 else 0)
        dest.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentModel> {
            // The constructor is positional, so the reads must match the write order exactly. A
            // field added to one side must go in at the same spot on the other.
            override fun createFromParcel(parcel: Parcel) =
                CommentModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<CommentModel>(size)
        }
    }
}
