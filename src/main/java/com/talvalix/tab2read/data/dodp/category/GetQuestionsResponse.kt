/*
 * Holds the parsed DODP:getQuestionsResponse element; questions stays null when that element lacks
 * a DODP:questions child.
 */
package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:getQuestionsResponse")
class GetQuestionsResponse {
    @JvmField
    @Element
    var questions: Questions? = null
}
