/*
 * Holds one notification as Gson maps it from its JSON keys, and makes it Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the six fields in the same order, because
 * a Parcel carries no field names. Only id may be null.
 */
package com.talvalix.tab2read.data.notification

import com.google.gson.annotations.SerializedName

data class NotificationMessage(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("hasRead")
    val hasRead: Boolean = false
): android.os.Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(phoneNumber)
        parcel.writeString(updatedAt)
        parcel.writeString(title)
        parcel.writeString(body)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(if (hasRead) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<NotificationMessage> {
            override fun createFromParcel(parcel: android.os.Parcel): NotificationMessage {
                // The four non-null fields use !!, so a null string read in any of those positions
                // throws NullPointerException. Any nonzero int reads back as true.
                return NotificationMessage(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NotificationMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
