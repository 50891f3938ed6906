/*
 * Wraps an optional RatingModel in a response based on BaseApiResponse. It parcels the rating as a
 * presence flag followed by the model's own doubles.
 */
package com.talvalix.tab2read.data.rating

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.service.BaseApiResponse

data class RatingResponse(
    @SerializedName("rating")
    val rating: RatingModel? = null
) : BaseApiResponse() {
    /**
     * A leading flag marks whether the nullable rating follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rating.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RatingResponse> {
        override fun createFromParcel(parcel: Parcel): RatingResponse {
            return RatingResponse(
                if (parcel.readInt() == 0) null else RatingModel.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RatingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
