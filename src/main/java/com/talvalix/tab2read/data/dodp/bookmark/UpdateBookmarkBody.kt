/*
 * Holds the SOAP body of an update-bookmarks reply. The adapter fills bookmarkResponse from a
 * normal answer and sessionTimeOutResponse from a fault, and either may stay null.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse

@Xml(name = "SOAP-ENV:Body")
class UpdateBookmarkBody {
    @JvmField
    @Element
    var bookmarkResponse: UpdateBookmarkResponse? = null

    // Filled from a SOAP-ENV:Fault element in the response body
    @JvmField
    @Element
    var sessionTimeOutResponse: SessionTimeOutResponse? = null
}
