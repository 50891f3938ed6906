/*
 * Builds resource-request XML from the view model's id alone, with no pipe suffix.
 */
package com.talvalix.tab2read.ui.detail

import com.talvalix.tab2read.data.dodp.resource.GetContentResourceModel

import okhttp3.RequestBody

suspend fun BookDetailViewModel.onlineContentResourceModel(): RequestBody {
    return GetContentResourceModel(id).getRequestXml()
}
