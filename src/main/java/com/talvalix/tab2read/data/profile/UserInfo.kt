/*
 * Holds a member's profile, which Gson fills from snake_case JSON keys, with defaults for any
 * missing key. It is also written to and read from an Android Parcel by hand, so the write and
 * read steps below must stay in step field by field.
 */
package com.talvalix.tab2read.data.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("member_id")
    val memberId: Int = 0,
    @SerializedName("member_name")
    val memberName: String = "",
    @SerializedName("registration_phone_number")
    val registrationPhoneNumber: String = "",
    @SerializedName("contact_email")
    val contactEmail: String = "",
    @SerializedName("member_type_description")
    val memberTypeDescription: String = "",
    @SerializedName("total_book_on_shelf")
    val totalBookOnShelf : Int = 0,
    @SerializedName("total_book_read")
    val totalBookRead : Int = 0,
): Parcelable {
    /**
     * Zero means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the seven fields in declaration order. createFromParcel must read them back with the
     * same order and types, or values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(memberId)
            writeString(memberName)
            writeString(registrationPhoneNumber)
            writeString(contactEmail)
            writeString(memberTypeDescription)
            writeInt(totalBookOnShelf)
            writeInt(totalBookRead)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        /**
         * Reads back in the order writeToParcel used, and the !! throws if any string comes back
         * null.
         */
        override fun createFromParcel(source: Parcel): UserInfo {
            return UserInfo(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
