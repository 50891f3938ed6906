/*
 * Passes DODP request bodies that the caller has already built to dodpService and returns each
 * Response as it comes. Most calls get back a typed envelope, but getServiceAttribute returns the
 * raw ResponseBody, so the caller has to parse that one itself.
 */
package com.talvalix.tab2read.service.repository

import com.talvalix.tab2read.data.dodp.category.GetListCategoryResponse
import com.talvalix.tab2read.data.dodp.logoff.LogOffBodyResponse
import com.talvalix.tab2read.data.dodp.logon.LogOnBodyResponse
import com.talvalix.tab2read.data.dodp.reading.SetReadingBodyResponse
import com.talvalix.tab2read.service.ServiceManager
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * DAISY Online session and browsing calls, all through dodpService.
 */
class DodpRepository {
    suspend fun loginToDODP(body: RequestBody): Response<LogOnBodyResponse> =
        ServiceManager.dodpService.loginDODP(body)

    suspend fun getServiceAttribute(body: RequestBody): Response<ResponseBody> =
        ServiceManager.dodpService.getServiceAttribute(body)

    /**
     * The name differs from the service's setReadingSystemAttribute, but both refer to the same
     * call.
     */
    suspend fun setReadingAttribute(body: RequestBody): Response<SetReadingBodyResponse> =
        ServiceManager.dodpService.setReadingSystemAttribute(body)

    suspend fun logoffToDODP(body: RequestBody): Response<LogOffBodyResponse> =
        ServiceManager.dodpService.logoffDODP(body)

    suspend fun getListCategory(body: RequestBody): Response<GetListCategoryResponse> =
        ServiceManager.dodpService.getListCategory(body)
}
