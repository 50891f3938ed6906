/*
 * Gathers shared string constants: book-type ids, book detail item kinds, a title filter pattern,
 * and keys for server, theme, user, session, device and player settings.
 */
package com.talvalix.tab2read.constant

import androidx.annotation.StringDef

object Constant {
    /* BookType Id */
    const val BOOK_CATEGORY_ID = "5"
    const val BOOK_PUBLISHER_ID = "10"
    const val BOOK_AUTHOR_ID = "11"
    const val BOOK_TRANSLATOR_ID = "12"
    const val BOOK_NARRATOR_ID = "13"

    /* Book detail book item */
    const val BOOK_ITEM = "book"
    const val BOOK_CATEGORY = "category"
    const val BOOK_AUTHOR = "author"
    const val BOOK_TRANSLATOR = "translator"
    const val BOOK_PUBLISHER = "publisher"
    const val BOOK_NARRATOR = "narrator"
    const val BOOK_PRODUCER = "producer"
    const val BOOK_LANGUAGE = "language"

    /**
     * Matches any character outside the Thai block U+0E00–U+0E7F, ASCII letters, digits,
     * apostrophe and space, plus a leading, trailing or doubled apostrophe; in "it''s" it matches
     * the "''".
     */
    const val REGEX_TITLE = "[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'\$|''"

    const val LIBRARY_SERVER = "library_server"
    const val LIST_LIBRARY_SERVER = "list_library_server"
    const val THEME = "theme"
    const val USER = "user"
    const val LANGUAGE = "language"
    const val TOKEN = "token"
    const val IS_LOGIN = "is_login"
    const val DEVICE_ID = "device_id"
    const val DEVICE_NAME = "device_name"
    const val DODP = "dodp"
    const val SESSION = "dodp_session"
    const val COOKIE = "set-cookie"

    const val SETTING_VOLUME = "volume"
    const val SETTING_SPEED = "speed"
    const val SETTING_FONT = "font"
    const val SETTING_PLAYER = "player"

    const val WARNING = "Warning"
    const val PHONE = "phone"

    /**
     * KEY lets lint restrict annotated Strings to the two server keys; SOURCE retention leaves no
     * check at runtime.
     */
    @StringDef(LIBRARY_SERVER, LIST_LIBRARY_SERVER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class KEY
}
