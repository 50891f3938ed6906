/*
 * Converts a jsoup-parsed SMIL document into a SmilBodyElement that holds a duration and a flat
 * list of par entries. Daisy 2 and Daisy 3 have separate entry points. Each starts from the first
 * seq element and turns its par children into text, audio and nested-seq parts; the Daisy 3 path
 * also descends into nested seq elements. When the seq has no usable dur, the duration falls back
 * to the clipEnd of the last par's audio. getXmlForFullText is separate and returns the file part
 * of the first text element's src.
 */
package com.talvalix.tab2read.data.daisy

import com.talvalix.tab2read.extension.toMaybeMicroSeconds
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

object SmilParser {

    /**
     * Only direct par children of the first seq are read, so deeper seq elements are never
     * visited; the !! fails when the document has no seq at all.
     */
    fun parseSmilDaisy2(document: Document): SmilBodyElement {
        val seqElement = document.getElementsByTag("seq").first()

        val parList: MutableList<SmilParElement> = mutableListOf()

        parList.addAll(seqElement!!
            .children()
            .mapNotNull { child ->
                if (child.tagName() == "par") {
                    return@mapNotNull toParDaisy2(child)
                } else null
            }
            .requireNoNulls())
        // The "s" unit is stripped before conversion, so "12.5s" is passed on as "12.5"; a result
        // of 0L is treated as a missing duration.
        var duration = seqElement.attr("dur").replace("s", "").toMaybeMicroSeconds()
        if (duration == 0L) {
            // Falls back to the last par's audio clipEnd; with no pars, or no audio on the last
            // one, the duration stays 0.
            duration = parList.lastOrNull()?.audio?.clipEnd ?: 0
        }
        return SmilBodyElement(duration, parList)
    }

    private fun toParDaisy2(parElement: Element): SmilParElement {
        val parId = parElement.id()

        //<text> element
        val textElements: List<Element> = parElement
            .children()
            .filter { it.tagName() == "text" }
        val smilTexts: List<SmilTextElement> = textElements.map { SmilTextElement(it) }
        // first() throws when a par has no text child, whereas the Daisy 3 path tolerates that by
        // using firstOrNull.
        val smilText = smilTexts.first() // Only considering the first text element

        //<audio> element
        val audioElements: List<Element> = parElement
            .children()
            .filter { it.tagName() == "audio" }
        val smilAudioElements = audioElements.map { AudioElement.Daisy2(it) }
        // Extra audio children are dropped, and a par without audio keeps a null audio.
        val smilAudio: AudioElement? = smilAudioElements.firstOrNull()

        //<seq> or <a> elements
        val nestedSeqElements: List<Element> = parElement
            .children()
            .filter {
                // An a element is handled like a nested seq; only its direct audio children are
                // collected.
                it.tagName() == "seq" || it.tagName() == "a"
            }

        val smilNestedSeqElements: List<SmilNestedSeqElement> =
            nestedSeqElements.map { toNestedSeq2(it) }

        return SmilParElement(parId, smilText, smilAudio, smilNestedSeqElements)
    }

    private fun toNestedSeq2(seqElement: Element): SmilNestedSeqElement {
        val secondaryAudios: List<Element> = seqElement
            .children()
            .filter { it.tagName() == "audio" }
        val nestedAudios: List<AudioElement.Daisy2> = secondaryAudios.map { AudioElement.Daisy2(it) }
        return SmilNestedSeqElement(nestedAudios)
    }

    fun parseSmilDaisy3(document: Document): SmilBodyElement {
        // Unlike the Daisy 2 path, the dur value below is converted without stripping an "s"
        // suffix.
        val seqElement: Element = document.getElementsByTag("seq").first()!!

        val parList = mutableListOf<SmilParElement>()

        // There can be nested seq elements inside the first one
        seqElement.children().forEach { child ->
            when (child.tagName()) {
                "par" -> parList.toParDaisy3(child)
                "seq" -> parList.toSeqDaisy3(child)
            }
        }

        // Duration given by the seq element
        var duration = seqElement.attr("dur").toMaybeMicroSeconds()
        // Otherwise fall back to the clip end of the last par element's audio
        if (duration == 0L) {
            duration = parList.lastOrNull()?.audio?.clipEnd ?: 0
        }

        return SmilBodyElement(duration, parList)
    }

    /**
     * Parses a Daisy3 <par> element and appends the result to this list.
     * @receiver list of parsed SmilParElement
     * @param parElement Element (a parElement)
     */
    // MUTATION
    private fun MutableList<SmilParElement>.toParDaisy3(parElement: Element) {
        val parId = parElement.id()

        //<text> element
        val textElements: List<Element> = parElement.children().filter { it.tagName() == "text" }
        val smilTexts: List<SmilTextElement> = textElements.map { SmilTextElement(it) }
        // A par without a text child still produces an entry, with a null text.
        val smilText: SmilTextElement? = smilTexts.firstOrNull()

        //<audio> element
        val audioElements: List<Element> = parElement.children().filter { it.tagName() == "audio" }
        val smilAudioElements: List<AudioElement.Daisy3> = audioElements.map { AudioElement.Daisy3(it) }
        val smilAudio: AudioElement? = smilAudioElements.firstOrNull()

        //<seq> or <a> elements
        val nestedSeqElements: List<Element> = parElement.children()
            .filter { it.tagName() == "seq" || it.tagName() == "a" }

        val smilNestedSeqElements: List<SmilNestedSeqElement> =
            nestedSeqElements.map { toNestedSeq3(it) }

        // Entries are appended in document order, so the flattened list keeps reading order even
        // across nested seq levels.
        this.add(SmilParElement(parId, smilText, smilAudio, smilNestedSeqElements))
    }

    private fun toNestedSeq3(seqElement: Element): SmilNestedSeqElement {
        val secondaryAudios: List<Element> = seqElement.children().filter { it.tagName() == "audio" }
        val nestedAudios: List<AudioElement.Daisy3> =
            secondaryAudios.map { AudioElement.Daisy3(it) }
        return SmilNestedSeqElement(nestedAudios)
    }

    // Recursively flattens the par elements of nested seq elements into this list
    private fun MutableList<SmilParElement>.toSeqDaisy3(seq: Element) {
        // Only par and seq children are handled and anything else is skipped; recursion depth
        // equals the seq nesting depth.
        seq.children().forEach { child ->
            when (child.tagName()) {
                "par" -> {
                    this.toParDaisy3(child)
                }

                "seq" -> {
                    this.toSeqDaisy3(child)
                }
            }
        }
    }

    /**
     * For a src of "chapter.xml#p1" this returns "chapter.xml"; a src without '#' makes indexOf
     * return -1, so subSequence throws.
     */
    fun getXmlForFullText(element: Element): String {
        return element
            .getElementsByTag("text")
            .first()!!
            .attributes()["src"]
            .toString()
            .let { it.subSequence(0, it.indexOf("#")).toString() }
    }
}
