/*
 * Builds the JSON body for a deep link request; unless given, the hostname is the url of the
 * server model stored in Paper under "library_server".
 */
package com.talvalix.tab2read.data.deeplink

import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.data.server.DodpServerModel
import io.paperdb.Paper

data class CreateDeepLinkRequest(
    @SerializedName("media_id")
    val mediaId: String = "",
    @SerializedName("media_type")
    val mediaType: String = "book",
    @SerializedName("dodp_hostname")
    val dodpHostname: String = Paper.book().read<DodpServerModel>("library_server", DodpServerModel())!!.url
)
