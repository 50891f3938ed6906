/*
 * Flattens a book's chapters into one ordered list of audio entries. For each chapter it asks
 * FileService for that chapter's clips, then tags every clip with the chapter's SMIL file and the
 * page title in effect at that point.
 */
package com.talvalix.tab2read.data.player

import com.talvalix.tab2read.data.daisy.ContentElement
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.manager.file.FileService

object AudioContentInfoParser {
    fun parseChapterAndPage(
        book: DaisyBook,
        listChapter: List<ContentElement.HeadingReference>,
        listPage:  List<ContentElement.PageReference>,
    ) : List<AudioContentInfo> {
        // The last matched page title carries over to following clips without a page of their own
        var pageTitle = "";
        val listAudioContent = ArrayList<AudioContentInfo>()
        for(i in listChapter.indices) {
            val clip = FileService.getPlayerClip(book, listChapter, i)
            val clips = clip.listAudio
            for(audio in clips) {
                // A page matches when its tag equals the clip's parId, and only the first such
                // page is used.
                val page = listPage.firstOrNull {it.tag == audio.parId}
                if(page != null){
                    pageTitle = page.text
                }
                // Clips before the first matched page keep the initial title, and entries follow
                // chapter order and then clip order.
                listAudioContent.add(AudioContentInfo(audio.parId, listChapter[i].smilFile, pageTitle))
            }

        }
        return listAudioContent
    }
}
