/*
 * Response holding the reference_id returned for an OTP request, made parcelable so it can be
 * passed between Android components.
 */
package com.talvalix.tab2read.data.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.service.BaseApiResponse

data class RequestOTPResponse(
    @SerializedName("reference_id")
    val referenceId: String = ""
) : BaseApiResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referenceId)
    }

    companion object CREATOR : Parcelable.Creator<RequestOTPResponse> {
        override fun createFromParcel(parcel: Parcel): RequestOTPResponse {
            // Reads back the single string that writeToParcel wrote; the !! throws if that string
            // was null.
            return RequestOTPResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RequestOTPResponse?> {
            return arrayOfNulls(size)
        }
    }
}
