/*
 * Holds a SMIL text reference whose src is split at '#' into the file and the fragment tag.
 */
package com.talvalix.tab2read.data.daisy

import org.jsoup.nodes.Element

data class SmilTextElement(val id : String, val file: String, val tag: String) {
    constructor(elem : Element) : this(
        elem.attr("id"),
        elem.attr("src").split("#")[0],
        elem.attr("src").split("#")[1]
    )
}
