package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * The SOAP envelope of the reply. Only its body is read; a SOAP-ENV:Header is skipped.
 */
@Xml(name = "SOAP-ENV:Envelope")
class GetListCategoryResponse {
    @JvmField
    @Element
    var body: Body? = null
}
