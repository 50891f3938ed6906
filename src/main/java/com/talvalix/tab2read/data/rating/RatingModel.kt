/*
 * Holds the four rating scores of a book, read by Gson from the snake_case keys named in the
 * annotations, and moves them through a Parcel as four doubles.
 */
package com.talvalix.tab2read.data.rating

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Average and own scores of a book. A score of 0.0 means not rated yet.
 */
data class RatingModel(
    @SerializedName("average_content_rating_score")
    val averageContentRatingScore: Double = 0.0,
    @SerializedName("average_narrator_rating_score")
    val averageNarratorRatingScore: Double = 0.0,
    @SerializedName("user_content_rating_score")
    val userContentRatingScore: Double = 0.0,
    @SerializedName("user_narrator_rating_score")
    val userNarratorRatingScore: Double = 0.0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order is average content, average narrator, user content, user narrator. It must
        // match the constructor's parameter order, because createFromParcel passes the doubles
        // positionally.
        out.writeDouble(averageContentRatingScore)
        out.writeDouble(averageNarratorRatingScore)
        out.writeDouble(userContentRatingScore)
        out.writeDouble(userNarratorRatingScore)
    }

    companion object CREATOR : Parcelable.Creator<RatingModel> {
        override fun createFromParcel(source: Parcel): RatingModel {
            // Reading the doubles in another order would silently swap scores, for example moving
            // an average of 4.5 into a user field.
            return RatingModel(
                source.readDouble(),
                source.readDouble(),
                source.readDouble(),
                source.readDouble()
            )
        }

        override fun newArray(size: Int): Array<RatingModel?> {
            return arrayOfNulls(size)
        }
    }
}
