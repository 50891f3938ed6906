/*
 * Builds resource-request XML for the view model's id with "|download" appended.
 */
package com.talvalix.tab2read.ui.detail

import com.talvalix.tab2read.data.dodp.resource.GetContentResourceModel

import okhttp3.RequestBody

suspend fun BookDetailViewModel.offlineContentResourceModel(): RequestBody {
    return GetContentResourceModel("$id|download").getRequestXml()
}
