/*
 * Gson request body for verifying an OTP, also Parcelable so it can be passed between components;
 * deviceId defaults from Paper's "user" book the same way as in the request model.
 */
package com.talvalix.tab2read.data.auth

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.paperdb.Paper

data class VerifyOTPModel(
    @SerializedName("platform_id")
    val platformId: Int = 2,
    @SerializedName("phone_number")
    val phoneNumber: String = "",
    @SerializedName("device_id")
    val deviceId: String = Paper.book("user").read<String>("device_id")!!,
    @SerializedName("reference_id")
    val referenceId: String = "",
    @SerializedName("otp_pin")
    val otpPin: String = "",
    @SerializedName("firebase_uid")
    val firebaseUid: String? = null
) : Parcelable {
    /**
     * The write order here must match the constructor argument order in createFromParcel, or
     * fields come back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(platformId)
        parcel.writeString(phoneNumber)
        parcel.writeString(deviceId)
        parcel.writeString(referenceId)
        parcel.writeString(otpPin)
        // firebaseUid may be null; writeString accepts null, and it is read back without !! so
        // null survives the round trip.
        parcel.writeString(firebaseUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyOTPModel> {
        override fun createFromParcel(parcel: Parcel): VerifyOTPModel {
            // The four non-null strings use !!, which throws only if a null was written, something
            // their non-null types prevent.
            return VerifyOTPModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VerifyOTPModel?> {
            return arrayOfNulls(size)
        }
    }
}
