package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * One answer of a question: a book (type "book") or a category of some kind, with its label.
 */
@Xml(name = "DODP:choice")
data class Choice(
    @Attribute val id: String = "",
    @Attribute val type: String = "",
    @Element val label: Label = Label()
)
