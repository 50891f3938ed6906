/*
 * Response holding the custom_token returned when an OTP is verified, made parcelable for passing
 * between components.
 */
package com.talvalix.tab2read.data.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.service.BaseApiResponse

data class VerifyOTPResponse(
    @SerializedName("custom_token")
    val customToken: String = ""
) : BaseApiResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customToken)
    }

    companion object CREATOR : Parcelable.Creator<VerifyOTPResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyOTPResponse {
            // Reads back the one string that writeToParcel wrote; a null there would make the !!
            // throw.
            return VerifyOTPResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VerifyOTPResponse?> {
            return arrayOfNulls(size)
        }
    }
}
