/*
 * Reads the notification list and marks notifications as read through ServiceManager.service. Both
 * calls return the Retrofit Response without checking it.
 */
package com.talvalix.tab2read.service.repository

import com.talvalix.tab2read.data.notification.ListNotificationResponse
import com.talvalix.tab2read.data.notification.SetReadNotificationRequest
import com.talvalix.tab2read.service.BaseApiResponse
import com.talvalix.tab2read.service.ServiceManager
import retrofit2.Response

class NotificationRepository {
    suspend fun getListNotification(): Response<ListNotificationResponse> =
        ServiceManager.service.getListNotification()

    /**
     * Returns a BaseApiResponse, not the updated list.
     */
    suspend fun setReadNotification(request: SetReadNotificationRequest): Response<BaseApiResponse> =
        ServiceManager.service.setReadNotificationMessage(request)
}
