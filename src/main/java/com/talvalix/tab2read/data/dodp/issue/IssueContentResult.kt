/*
 * Holds a DODP issueContentResult: two attributes plus the element's text, with constructor
 * defaults of empty strings and a result text of false.
 */
package com.talvalix.tab2read.data.dodp.issue

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:issueContentResult")
data class IssueContentResult(
    @Attribute val reason: String = "",
    @Attribute val expired_at: String = "",
    @TextContent val result: String = "false"
)
