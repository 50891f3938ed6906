/*
 * Wraps a UserInfo found under the user_info key of an API response and parcels it by reusing
 * UserInfo's own parcel format.
 */
package com.talvalix.tab2read.data.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.service.BaseApiResponse

data class UserInfoResponse(
    @SerializedName("user_info")
    val userInfo: UserInfo = UserInfo()
) : BaseApiResponse() {
    /**
     * Writes only the userInfo fields, in UserInfo's order, which is exactly what createFromParcel
     * below reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        userInfo.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<UserInfoResponse> {
        override fun createFromParcel(parcel: Parcel): UserInfoResponse {
            return UserInfoResponse(
                UserInfo.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
