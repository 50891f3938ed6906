package com.talvalix.tab2read.data.dodp.favorite

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Path
import com.tickaroo.tikxml.annotation.Xml
import com.talvalix.tab2read.data.dodp.timeout.SessionTimeOutResponse

/**
 * Holds either the favourite answer or a SOAP fault, whichever element the body contains.
 */
@Xml(name = "SOAP-ENV:Body")
class FavoriteBody {
    /**
     * Read from the DODP:questions child of the getQuestionsResponse wrapper.
     */
    @Path("DODP:getQuestionsResponse")
    @Element
    @JvmField
    var getQuestionResponse: FavoriteQuestionResponse? = null

    @Element
    @JvmField
    var sessionTimeOutResponse: SessionTimeOutResponse? = null
}
