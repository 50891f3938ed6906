/*
 * Immutable result of a resources response: the returnBy attribute and the list of resource
 * entries, both with defaults.
 */
package com.talvalix.tab2read.data.dodp.resource

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:resources")
data class Resources(
    @Attribute
    val returnBy: String = "",
    @Element
    val listResource: List<Resource>? = ArrayList()
)
