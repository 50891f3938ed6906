/*
 * Turns a remote bookmark response into bookmarks for the current book. A session timeout goes to
 * responseError. Otherwise the last mark and then each bookmark become a player clip paired with
 * an audio index, are stored under the book title, and the callback runs. An unsuccessful response
 * is dropped without calling the callback.
 */
package com.talvalix.tab2read.ui.player

import com.talvalix.tab2read.data.daisy.PlayableClip
import com.talvalix.tab2read.data.dodp.bookmark.GetBookmarkResponseEnvelope
import com.talvalix.tab2read.extension.durationToMilliseconds
import com.talvalix.tab2read.extension.setBookmark
import com.talvalix.tab2read.manager.file.FileService

import retrofit2.Response

fun BasePlayerViewModel.loadBookmarkOnline(response: Response<GetBookmarkResponseEnvelope>, callback: () -> Unit) {
    // Cleared first, so the loading indicator stops on every path, failures included.
    showLoading.postValue(false)
    if (response.isSuccessful) {
        if (response.body()?.body?.sessionTimeOutResponse != null) {
            responseError(
                response.body()?.body?.sessionTimeOutResponse ?: return
            )
        } else {
            val remoteBookmark = response.body()?.body?.bookmarkResponse
            val listNeededSet = ArrayList<Pair<PlayableClip, Int>>()

            // The last mark, when present, is added before the other bookmarks and so sits first
            // in the list.
            remoteBookmark?.lastMark?.let {
                // The chapter id is the part after '#' in ncxRef, so "nav.ncx#ch3" gives "ch3"; a
                // ref without '#' throws.
                val indexRefChapter = listChapter.indexOfFirst { chapter -> chapter.id == it.ncxRef.split("#")[1] }
                var playerClip = FileService.getPlayerClip(
                    book,
                    listChapter,
                    indexRefChapter
                )
                // The clip's duration field is reused to carry the bookmark offset in
                // milliseconds.
                val time = it.timeOffset.durationToMilliseconds()
                playerClip = playerClip.copy(
                    duration = time
                )
                var indexRefPar = playerClip.listAudio.indexOfFirst { audio -> audio.parId == it.uri.split("#")[1] }
                // Fall back to matching the audio id, then to the first audio
                if (indexRefPar == -1) {
                    indexRefPar = playerClip.listAudio.indexOfFirst { audio -> audio.id == it.uri.split("#")[1] }.takeIf { index ->
                        index != -1
                    } ?: 0
                }
                listNeededSet.add(Pair(playerClip, indexRefPar))
            }
            // Each saved bookmark is resolved the same way as the last mark, in response order.
            remoteBookmark?.bookmark?.forEach {
                val indexRefChapter = listChapter.indexOfFirst { chapter -> chapter.id == it.ncxRef.split("#")[1] }
                var playerClip = FileService.getPlayerClip(
                    book,
                    listChapter,
                    indexRefChapter
                )
                val time = it.timeOffset.durationToMilliseconds()
                playerClip = playerClip.copy(
                    duration = time
                )
                var indexRefPar = playerClip.listAudio.indexOfFirst { audio -> audio.parId == it.uri.split("#")[1] }
                if (indexRefPar == -1) {
                    indexRefPar = playerClip.listAudio.indexOfFirst { audio -> audio.id == it.uri.split("#")[1] }.takeIf { index ->
                        index != -1
                    } ?: 0
                }
                listNeededSet.add(Pair(playerClip, indexRefPar))
            }
            // If the response held no marks, an empty list is passed on.
            book.metadata.title.setBookmark(listNeededSet)
            bookmarkChecked = true
            callback()
        }
    }
}
