package com.talvalix.tab2read.service.repository

import com.talvalix.tab2read.data.auth.RequestOTPModel
import com.talvalix.tab2read.data.auth.RequestOTPResponse
import com.talvalix.tab2read.data.auth.VerifyOTPModel
import com.talvalix.tab2read.data.auth.VerifyOTPResponse
import com.talvalix.tab2read.service.ServiceManager
import retrofit2.Response

/**
 * Sign-in calls. They run before the user has a token, so they go through authService.
 */
class AuthRepository {
    suspend fun requestOTP(model: RequestOTPModel): Response<RequestOTPResponse> =
        ServiceManager.authService.requestOTP(model)

    suspend fun verifyOTP(model: VerifyOTPModel): Response<VerifyOTPResponse> =
        ServiceManager.authService.verifyOTP(model)
}
