/*
 * Holds one multiple-choice question: its label and its choices, each null until parsed.
 */
package com.talvalix.tab2read.data.dodp.category

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "DODP:multipleChoiceQuestion")
class MultipleChoiceQuestion {
    @JvmField
    @Element
    var choices: Choices? = null

    @JvmField
    @Element
    var label: Label? = null
}
