package com.talvalix.tab2read.data.rating

import android.os.Parcel
import android.os.Parcelable
import com.talvalix.tab2read.service.BaseApiResponse

/**
 * Carries only the base status fields.
 */
class UpdateRatingResponse : BaseApiResponse() {
    /**
     * Like its siblings, only its own fields are parcelled, and it has none.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<UpdateRatingResponse> {
        override fun createFromParcel(parcel: Parcel): UpdateRatingResponse {
            return UpdateRatingResponse()
        }

        override fun newArray(size: Int): Array<UpdateRatingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
