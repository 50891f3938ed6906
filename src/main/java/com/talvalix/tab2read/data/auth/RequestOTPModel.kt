/*
 * Gson request body for asking for an OTP; leaving out deviceId reads "device_id" from Paper's
 * "user" book and throws if it is unset.
 */
package com.talvalix.tab2read.data.auth

import com.google.gson.annotations.SerializedName

import io.paperdb.Paper

data class RequestOTPModel(
    @SerializedName("platform_id")
    val platformId: Int = 2,
    @SerializedName("phone_number")
    val phoneNumber: String = "",
    @SerializedName("device_id")
    val deviceId: String = Paper.book("user").read<String>("device_id")!!
)
