package com.talvalix.tab2read.data.dodp.favorite

import com.talvalix.tab2read.data.dodp.category.Label
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * The answer to a favourite request. Its label text is "success" when the change was made.
 */
@Xml(name = "DODP:questions")
class FavoriteQuestionResponse {
    @JvmField
    @Element
    var label: Label? = null
}
