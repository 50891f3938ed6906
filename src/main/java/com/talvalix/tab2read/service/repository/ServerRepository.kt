package com.talvalix.tab2read.service.repository

import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.service.ServiceManager
import retrofit2.Response

/**
 * The library list is read at start, before sign-in, so it goes through authService.
 */
class ServerRepository {
    suspend fun getListServerLibrary(): Response<List<DodpServerModel>> =
        ServiceManager.authService.getListDodp()
}
