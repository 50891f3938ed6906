/*
 * Wraps the list of notification messages that Gson parses from the response and makes it
 * Parcelable. writeToParcel writes a count followed by each message, and CREATOR reads the same
 * count and rebuilds each message through NotificationMessage.CREATOR in that same order.
 */
package com.talvalix.tab2read.data.notification

import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.service.BaseApiResponse

data class ListNotificationResponse(
    @SerializedName("notification_message") val notificationMessage: List<NotificationMessage>
): BaseApiResponse() {
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // The count prefix tells createFromParcel how many messages follow; an empty list writes
        // just 0.
        parcel.writeInt(notificationMessage.size)
        notificationMessage.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<ListNotificationResponse> {
            override fun createFromParcel(parcel: android.os.Parcel): ListNotificationResponse {
                val size = parcel.readInt()
                val notificationMessage = mutableListOf<NotificationMessage>()
                for (i in 0 until size) {
                    notificationMessage.add(NotificationMessage.CREATOR.createFromParcel(parcel))
                }
                return ListNotificationResponse(notificationMessage)
            }

            override fun newArray(size: Int): Array<ListNotificationResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
