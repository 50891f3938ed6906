/*
 * Keeps the open DaisyBook and a book JSON string in process-wide memory, with no link between the
 * two; setupBook stores the book, the getters read it, and clearBook resets only the book.
 */
package com.talvalix.tab2read.manager

import androidx.fragment.app.Fragment
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.extension.logHelper

object BookManager {
    private var book: DaisyBook? = null
    /**
     * Written only through setupBookJson; clearBook leaves it unchanged.
     */
    var bookJson:String = ""
        private set

    fun setupBook(book: DaisyBook) {
        this.book = book
    }

    fun setupBookJson(book: String) {
        this.bookJson = book
    }

    fun checkBook(): DaisyBook? {
        return book
    }

    /**
     * Finishes the host activity when no book is held.
     */
    fun getBook(fragment: Fragment): DaisyBook {
        if (this.checkBook() == null) {
            fragment.activity?.finish()
        }
        return book!!
    }

    /**
     * Callers must have called setupBook since the last clearBook.
     */
    fun getBook() = book!!

    fun clearBook() {
        logHelper("clearBook")
        book = null
    }
}
