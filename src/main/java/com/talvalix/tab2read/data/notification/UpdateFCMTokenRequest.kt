/*
 * Request body for a notification token. deviceId defaults to device_id read from the Paper book
 * "user" and throws if that value is missing, while platformId defaults to 2.
 */
package com.talvalix.tab2read.data.notification

import com.google.gson.annotations.SerializedName

import io.paperdb.Paper

data class UpdateFCMTokenRequest(
    @SerializedName("notification_token")
    val notificationToken: String,
    @SerializedName("device_id")
    val deviceId: String = Paper.book("user").read<String>("device_id")!!,
    @SerializedName("platform_id")
    val platformId: Int = 2
)
