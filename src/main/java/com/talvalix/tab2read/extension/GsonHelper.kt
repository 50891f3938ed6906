/*
 * Supplies a Gson that parses leniently, writes nulls and pretty-prints without HTML escaping.
 */
package com.talvalix.tab2read.extension

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.text.DateFormat

object GsonHelper {
    val gson: Gson
        get() = GsonBuilder()
            .setDateFormat(DateFormat.LONG)
            .enableComplexMapKeySerialization()
            .serializeNulls()
            .disableHtmlEscaping()
            .setLenient()
            .setPrettyPrinting()
            .create()
}
