/*
 * TikXml model of a DODP SOAP body that holds either a getBookmarks reply or a SOAP fault, read as
 * a session timeout, in nullable fields.
 */
package com.talvalix.tab2read.data.dodp.bookmark

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Path
import com.tickaroo.tikxml.annotation.Xml
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse

@Xml(name = "SOAP-ENV:Body")
class GetBookmarkBody {
    @JvmField
    @Element
    @Path("DODP:getBookmarksResponse")
    var bookmarkResponse: GetBookmarksResponse? = null

    @JvmField
    @Element
    var sessionTimeOutResponse: SessionTimeOutResponse? = null
}
