package com.talvalix.tab2read.data.dodp.issue

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:issueContentResponse")
class IssueContentResponse {
    /**
     * Filled from the DODP:issueContentResult child; stays null when it is absent.
     */
    @JvmField
    @Element
    var issue: IssueContentResult? = null
}
