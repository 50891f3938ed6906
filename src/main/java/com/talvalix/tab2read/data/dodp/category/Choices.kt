/*
 * Holds a choices element: its numFound attribute and its choice children in document order.
 */
package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:choices")
class Choices {
    @Attribute
    var numFound: Int? = null

    @Element(name = "DODP:choice")
    var choiceList: MutableList<Choice> = mutableListOf()
}
