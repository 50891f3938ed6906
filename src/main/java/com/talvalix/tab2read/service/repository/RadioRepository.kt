/*
 * Fetches the radio and TV channel lists from ServiceManager.service. Both come back as lists of
 * ChannelRadioModel, so one model describes either kind of channel.
 */
package com.talvalix.tab2read.service.repository

import com.talvalix.tab2read.data.radio.ChannelRadioModel
import com.talvalix.tab2read.service.ServiceManager
import retrofit2.Response

class RadioRepository {
    suspend fun getListRadio(): Response<List<ChannelRadioModel>> =
        ServiceManager.service.getListRadio()

    suspend fun getListTV(): Response<List<ChannelRadioModel>> =
        ServiceManager.service.getListTV()
}
