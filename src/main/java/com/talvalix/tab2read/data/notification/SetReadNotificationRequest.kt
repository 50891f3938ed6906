/*
 * Request body naming the message id to mark as read, sent as message_id.
 */
package com.talvalix.tab2read.data.notification

import com.google.gson.annotations.SerializedName

data class SetReadNotificationRequest(
    @SerializedName("message_id")
    val messageId: String?
)
