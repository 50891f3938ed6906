/*
 * Persists per-book bookmark lists with Paper, using one Paper book per normalized title. The
 * offline list under "bookmark" keeps the most recent reading position at index 0, and user
 * bookmarks are inserted at index 1, so they run newest first. The online list under
 * "bookmark_online" is replaced as a whole. Every change reads the full list, edits it in memory
 * and writes it back, so concurrent writers to the same title can overwrite each other.
 */
package com.talvalix.tab2read.extension

import com.talvalix.tab2read.constant.OFFLINE
import com.talvalix.tab2read.constant.ONLINE
import com.talvalix.tab2read.data.bookmark.BookmarkModel
import com.talvalix.tab2read.data.daisy.BrailleTextModel
import com.talvalix.tab2read.data.daisy.PlayableClip

import io.paperdb.Paper

import java.util.Locale

fun setRecentBookmark(bookTitle: String, audio: PlayableClip, index: Int) {
    val bookmarkModel = BookmarkModel(
        audio,
        index
    )
    // Only slot 0, the recent position, is overwritten or created, and the user bookmarks after it
    // stay as they are.
    val listBookmark = getBookmark(bookTitle, OFFLINE)
    if (listBookmark.isEmpty()) {
        listBookmark.add(0, bookmarkModel)
    } else {
        listBookmark[0] = bookmarkModel
    }
    Paper
        .book(getBookNameFormatted(bookTitle))
        .write("bookmark", listBookmark)
}

fun setRecentBookmark(bookTitle: String, braille: BrailleTextModel) {
    val bookmarkModel = BookmarkModel(
        braille
    )
    val listBookmark = getBookmark(bookTitle, OFFLINE)
    if (listBookmark.isEmpty()) {
        listBookmark.add(0, bookmarkModel)
    } else {
        listBookmark[0] = bookmarkModel
    }
    Paper
        .book(getBookNameFormatted(bookTitle))
        .write("bookmark", listBookmark)
}

fun addBookmark(bookTitle: String, audio: PlayableClip, index: Int) {
    val bookmarkModel = BookmarkModel(
        audio,
        index
    )
    val listBookmark = getBookmark(bookTitle, OFFLINE)
    if (listBookmark.isEmpty()) {
        // With no recent entry yet, this place is also the recent one, at index 0.
        listBookmark.add(bookmarkModel)
    }
    // Trace: an empty list becomes [m] and then [m, m]. A list [r, b1] becomes [r, m, b1].
    listBookmark.add(1, bookmarkModel)
    Paper
        .book(getBookNameFormatted(bookTitle))
        .write("bookmark", listBookmark)
}

fun addBookmark(bookTitle: String, braille: BrailleTextModel) {
    val bookmarkModel = BookmarkModel(
        braille
    )
    val listBookmark = getBookmark(bookTitle, OFFLINE)
    if (listBookmark.isEmpty()) {
        // On an empty list the single entry fills slot 0. Otherwise the new bookmark goes right
        // after the recent slot.
        listBookmark.add(bookmarkModel)
    } else {
        listBookmark.add(1, bookmarkModel)
    }
    Paper
        .book(getBookNameFormatted(bookTitle))
        .write("bookmark", listBookmark)
}

// Keeps only Thai and Latin letters, digits, spaces and inner apostrophes
private fun getBookNameFormatted(rawBookName: String): String {
    // The text is lowercased, characters outside the listed ranges are dropped, a leading or
    // trailing apostrophe is removed and each doubled apostrophe pair is removed. For example,
    // "Bob's Book!" becomes "bob's book". Titles that normalize to the same text share one storage
    // book.
    return rawBookName
        .lowercase(Locale.getDefault())
        .replace("[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'\$|''".toRegex(), "")
}

fun setBookmark(bookTitle: String, listAudio: List<Pair<PlayableClip, Int>>) {
    val bookName = getBookNameFormatted(bookTitle)
    // The previous online list is discarded completely and never merged.
    Paper.book(bookName).delete("bookmark_online")
    val bookmark = listAudio.map {
        BookmarkModel(
            it.first,
            it.second
        )
    }
    Paper
        .book(bookName)
        .write("bookmark_online", bookmark)
}

/**
 * JvmName is required because this extension compiles to the same JVM signature as
 * setBookmark(String, List). The same applies to the other renamed extensions.
 */
@JvmName("setBookmarkOf")
fun String.setBookmark(listAudio: List<Pair<PlayableClip, Int>>) = setBookmark(this, listAudio)

@JvmName("getBookmarkOf")
fun String.getBookmark(type: Int): MutableList<BookmarkModel> = getBookmark(this, type)

/**
 * A missing key yields a fresh empty list. The returned list is a detached copy, so edits reach
 * storage only through a later write.
 */
fun getBookmark(bookTitle: String, type: Int): MutableList<BookmarkModel> {
    val key = if (type == ONLINE) "bookmark_online" else "bookmark"
    val bookName = getBookNameFormatted(bookTitle)
    return if (Paper.book(bookName).contains(key))
        Paper.book(bookName).read(key, mutableListOf())!!
    else
        mutableListOf()
}

fun deleteBookmark(bookTitle: String, index: Int, type: Int = OFFLINE) {
    val bookName = getBookNameFormatted(bookTitle)
    // The same list as getBookmark reads for this type.
    val key = if (type == ONLINE) "bookmark_online" else "bookmark"
    // removeAt throws for an index outside the list, and in that case nothing is written. Index 0
    // on the offline list removes the recent position.
    val listBookmark = Paper
        .book(bookName).read(key, mutableListOf<BookmarkModel>())!!
        .apply {
            this.removeAt(index)
        }
    Paper
        .book(bookName)
        .write(key, listBookmark)
}

@JvmName("deleteBookmarkOf")
fun String.deleteBookmark(index: Int) = deleteBookmark(this, index)

fun deleteAllBookmark(bookTitle: String) {
    val bookName = getBookNameFormatted(bookTitle)
    // Only the offline list is deleted, and "bookmark_online" survives.
    Paper
        .book(bookName)
        .delete("bookmark")
}
