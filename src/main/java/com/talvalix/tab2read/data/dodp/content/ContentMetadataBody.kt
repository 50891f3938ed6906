package com.talvalix.tab2read.data.dodp.content

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Path
import com.tickaroo.tikxml.annotation.Xml
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse

/**
 * Holds either the metadata or a SOAP fault, whichever element the body contains.
 */
@Xml(name = "SOAP-ENV:Body")
class ContentMetadataBody {
    /**
     * Read from the DODP:contentMetadata child of the getContentMetadataResponse wrapper.
     */
    @Path("DODP:getContentMetadataResponse")
    @Element
    @JvmField
    var contentMetadata: ContentMetadata? = null

    /**
     * Filled from a SOAP-ENV:Fault element by the type adapter.
     */
    @Element
    @JvmField
    var sessionTimeOutResponse: SessionTimeOutResponse? = null
}
