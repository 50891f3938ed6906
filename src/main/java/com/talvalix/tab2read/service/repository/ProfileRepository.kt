/*
 * Fetches the user's profile with one call on ServiceManager.service that takes no parameters, and
 * returns the raw Response.
 */
package com.talvalix.tab2read.service.repository

import com.talvalix.tab2read.data.profile.UserInfoResponse
import com.talvalix.tab2read.service.ServiceManager
import retrofit2.Response

class ProfileRepository {
    suspend fun getUserInfo(): Response<UserInfoResponse> =
        ServiceManager.service.getUserInfo()
}
