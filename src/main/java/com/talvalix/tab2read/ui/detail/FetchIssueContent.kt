/*
 * Forwards a request body to the repository's issue-content call and returns the Retrofit response
 * as is, with no status check.
 */
package com.talvalix.tab2read.ui.detail

import com.talvalix.tab2read.data.dodp.issue.IssueContentResponseEnvelope

import okhttp3.RequestBody

import retrofit2.Response

suspend fun BookDetailViewModel.fetchIssueContent(getIssueContentDataModel: RequestBody): Response<IssueContentResponseEnvelope> {
    return bookRepository.getIssueContent(getIssueContentDataModel)
}
