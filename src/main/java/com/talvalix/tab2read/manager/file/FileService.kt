/*
 * Finds and tidies DAISY books on disk, parses their navigation files, and builds full-text models
 * and playable audio clips for a chosen chapter. Every content method branches on
 * metadata.internet: ONLINE fetches files over HTTP through the book's resources, which map a
 * localURI to a uriFormat, while OFFLINE and DOWNLOAD read files under book.location. Full-text
 * and SMIL loading branch on metadata.type, and getContentDaisyBooks2/3 set that type, so a book
 * normally passes through one of them before getFullTextFromFile or getPlayerClip. Online fetches
 * run inside runBlocking, so callers block until the download and parse finish.
 */
package com.talvalix.tab2read.manager.file

import com.talvalix.tab2read.constant.DAISY_2_AUDIO
import com.talvalix.tab2read.constant.DAISY_2_FULL_TEXT
import com.talvalix.tab2read.constant.DAISY_3_AUDIO
import com.talvalix.tab2read.constant.DAISY_3_FULL_TEXT
import com.talvalix.tab2read.constant.DOWNLOAD
import com.talvalix.tab2read.constant.OFFLINE
import com.talvalix.tab2read.constant.ONLINE
import com.talvalix.tab2read.data.daisy.AudioElement
import com.talvalix.tab2read.data.daisy.AudioPlayer
import com.talvalix.tab2read.data.daisy.ContentElement
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.daisy.DaisyBookMetadata
import com.talvalix.tab2read.data.daisy.DaisyParser
import com.talvalix.tab2read.data.daisy.FullTextModel
import com.talvalix.tab2read.data.daisy.FullTextParser
import com.talvalix.tab2read.data.daisy.NCCParser
import com.talvalix.tab2read.data.daisy.NCXParser
import com.talvalix.tab2read.data.daisy.PlayableClip
import com.talvalix.tab2read.data.daisy.SmilBodyElement
import com.talvalix.tab2read.data.daisy.SmilParser
import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.jsoup.Connection
import org.jsoup.Jsoup

/**
 * Stateless singleton, so every method reads only its arguments and the file system or network.
 */
object FileService {
    /**
     * Runs three passes in a fixed order: delete leftover downloads, move flattened entries into
     * folders, then drop duplicate titles. The third pass must see the folders created by the
     * second.
     */
    fun clearUnusedBook(path: String = FileConstant.bookDir) {
        File(FileConstant.downloadDir).walkTopDown()
            .filter {
                // The extension is lowercased first, so "ZIP" and "Temp" also match and are
                // deleted, including directories with such extensions.
                val extension = it.extension.lowercase(Locale.getDefault())
                extension == "zip" || extension == "temp"
            }
            .forEach { it.deleteRecursively() }

        // Files whose names contain "\" are moved into the sub directory named by the first part
        File(path).walkTopDown()
            .filterNot { it.isDirectory }
            .filter { it.name.contains("\\") }
            .forEach { file ->
                val pathSrc = file.name.split("\\")[0]
                // Only the first two pieces are used. For example "book1\chapter.smil" becomes
                // book1/chapter.smil, and "a\b\c" is moved to a/b.
                val fileName = file.name.split("\\")[1]
                // Without a parent directory the file is left where it is.
                file.parentFile?.let {
                    val dirSrc = File(it.path + File.separator + pathSrc)
                    // mkdirs creates any missing parents, so a first-piece folder that does not
                    // yet exist is not a problem.
                    if (!dirSrc.exists()) dirSrc.mkdirs()
                    // renameTo moves the file within the same parent, so later passes find it
                    // under its new folder.
                    file.renameTo(File(dirSrc.path + File.separator + fileName))
                }
            }

        // For titles found more than once, delete the copy stored under a "book_" location
        File(path).walkTopDown()
            .filter { (it.isFile && it.name.equals("ncc.html", ignoreCase = true)) || (it.extension.equals("ncx", ignoreCase = true)) }
            .map {
                if (it.name.equals("ncc.html", ignoreCase = true)) {
                    // Each match is fully parsed here only so its title and location can be
                    // compared.
                    DaisyParser.parseNCC(it)
                } else {
                    DaisyParser.parseNCX(it)
                }
            }
            .groupBy({it.metadata.title}, { it })
            .forEach {
                if(it.value.size > 1) {
                    // Only the first copy whose location contains "book_" is removed per run. With
                    // three copies where two match, one of them survives until the next call.
                    val newBook = it.value.firstOrNull { book -> book.location.contains("book_") }
                    // The existence check skips a location that an earlier group in this loop has
                    // already deleted.
                    if(newBook != null && File(newBook.location).exists())
                        File(newBook.location).deleteRecursively()
                }
            }
    }

    /**
     * Rebuilds the download record from the given books' metadata only when checkBookDownloaded
     * returns false. An empty list never triggers a rewrite.
     */
    fun reCheckDownloadedBook(books: List<DaisyBook>) {
        if(!checkBookDownloaded() && books.isNotEmpty()) {
            reWriteBookDownload(books.map { it.metadata })
        }
    }

    /**
     * Yields one DaisyBook per matching file in walkTopDown order, so a folder holding both an
     * ncc.html and an .ncx file appears twice. Names are matched case-insensitively.
     */
    fun getListBook(path: String = FileConstant.bookDir): Iterable<DaisyBook> = File(path).walkTopDown()
        .filter { it.isFile && (it.name.equals("ncc.html", ignoreCase = true) || it.extension.equals("ncx", ignoreCase = true) || it.extension.equals("brf", ignoreCase = true)) }
        .mapNotNull {
            if (it.name.equals("ncc.html", ignoreCase = true)) {
                DaisyParser.parseNCC(it)
            } else if (it.extension.equals("ncx", ignoreCase = true)) {
                DaisyParser.parseNCX(it)
            } else if (it.extension.equals("brf", ignoreCase = true)) {
                DaisyParser.parseBRF(it)
            } else null
        }
        .toList()

    /**
     * Loads the DAISY 2 navigation for a listed book and tags it as full text or audio. Any
     * internet value other than ONLINE, OFFLINE or DOWNLOAD gives an empty book with a blank
     * location.
     */
    fun getContentDaisyBooks2(daisyItem: DaisyBook): DaisyBook {
         return when(daisyItem.metadata.internet){
            ONLINE -> {
                // A null file tells NCCParser to work from the book's remote resources rather than
                // a local file.
                val book = NCCParser.parseNCC(daisyItem, null)
                book.metadata.type =  if(checkFileFullTextType(book)) DAISY_2_FULL_TEXT else DAISY_2_AUDIO
                // The parsed book's internet value is overwritten with the caller's, so later
                // branches on metadata.internet follow the original source.
                book.metadata.internet = daisyItem.metadata.internet
                book
            }
            OFFLINE, DOWNLOAD -> {
                // first() takes the first ncc.html met in the walk and throws
                // NoSuchElementException when none exists under the location.
                val book = File(daisyItem.location).walkTopDown()
                    .filter{it.name.equals("ncc.html", ignoreCase = true) && it.isFile }
                    .map { NCCParser.parseNCC(daisyItem,it) }
                    .first()
                book.metadata.type =  if(checkFileFullTextType(book)) DAISY_2_FULL_TEXT else DAISY_2_AUDIO
                book.metadata.internet = daisyItem.metadata.internet
                book
            }
            else -> DaisyBook(DaisyBookMetadata(), "")
        }
    }

    /**
     * Same flow as getContentDaisyBooks2, but for DAISY 3 .ncx navigation, setting the DAISY_3
     * types.
     */
    fun getContentDaisyBooks3(daisyItem: DaisyBook): DaisyBook {
        return when(daisyItem.metadata.internet){
            ONLINE -> {
                val book = NCXParser.parseNCX(daisyItem, null)
                book.metadata.type = if(checkFileFullTextType(book)) DAISY_3_FULL_TEXT else DAISY_3_AUDIO
                book.metadata.internet = daisyItem.metadata.internet
                book
            }
            OFFLINE, DOWNLOAD -> {
                // Any file with an .ncx extension qualifies, and first() throws
                // NoSuchElementException if the walk finds none.
                val book = File(daisyItem.location).walkTopDown()
                    .filter { it.extension.equals("ncx", ignoreCase = true) }
                    .map { NCXParser.parseNCX(daisyItem,it) }
                    .first()
                book.metadata.type = if(checkFileFullTextType(book)) DAISY_3_FULL_TEXT else DAISY_3_AUDIO
                book.metadata.internet = daisyItem.metadata.internet
                book
            }
            else -> DaisyBook(DaisyBookMetadata(), "")
        }
    }

    /**
     * Returns a new empty DaisyBook with a blank location whatever book is passed in.
     */
    fun getContentDaisyBraille(daisyItem: DaisyBook): DaisyBook? {
        return DaisyBook(DaisyBookMetadata(), "")
    }

    // A book is full text when the first heading's smil file points to a text file other than ncc.html
    private fun checkFileFullTextType(book: DaisyBook): Boolean {
        // Only the first HeadingReference in contents is inspected, and from its SMIL only the
        // text file of the first par.
        val getSmilBodyFile = asyncGetSmilFile(
            book,
            (book.contents[book.contents.indexOfFirst { it is ContentElement.HeadingReference }] as ContentElement.HeadingReference).smilFile
        )?.listPar?.firstOrNull()?.text?.file
        // For example "chapter1.html" gives true, "ncc.html" gives false, and a SMIL with no pars
        // or no text gives null and so false.
        return getSmilBodyFile != null && (getSmilBodyFile != "ncc.html" || getSmilBodyFile.contains(".xml"))
    }

    /**
     * Parses one text document into full-text models, choosing the DAISY 2 or DAISY 3 extractor
     * from metadata.type. Any other type yields an empty list.
     */
    fun getFullTextFromFile(book: DaisyBook, fileName: String): List<FullTextModel> {
        // The local path is built up front but only read in the non-ONLINE branch.
        val fileText = File(book.location, fileName)
        return when(book.metadata.internet){
            ONLINE -> {
                // Both branches block the caller on the IO dispatcher until parsing finishes.
                runBlocking(Dispatchers.IO) {
                    val fileString = getFileOnline(book, fileName)
                    val element = FullTextParser.parseFullTextHTML(fileString)
                    when(book.metadata.type){
                        // Online extraction receives the resource list, while local extraction
                        // below receives the file itself.
                        DAISY_2_FULL_TEXT -> FullTextParser.getFullTextDaisy2(element, book.resources)
                        DAISY_3_FULL_TEXT -> FullTextParser.getFullTextDaisy3(element, book.resources)
                        else -> listOf()
                    }
                }
            }
            else -> {
                runBlocking(Dispatchers.IO) {
                    val element = FullTextParser.parseFullTextHTML(fileText)
                    when(book.metadata.type){
                        DAISY_2_FULL_TEXT -> FullTextParser.getFullTextDaisy2(element, fileText)
                        DAISY_3_FULL_TEXT -> FullTextParser.getFullTextDaisy3(element, fileText)
                        else -> listOf()
                    }
                }
            }
        }
    }

    /**
     * index counts only HeadingReference entries, not all of contents. The !! operators throw
     * NullPointerException when the SMIL cannot be loaded or its first par has no text.
     */
    fun getContentBookName(book: DaisyBook, index: Int): String {
        val getSmilBodyFile = asyncGetSmilFile(book, (book.contents.filterIsInstance<ContentElement.HeadingReference>())[index].smilFile)!!
        return getSmilBodyFile.listPar.first().text!!.file
    }

    /**
     * Loads and parses one SMIL file with the parser that matches metadata.type. It returns null
     * for a missing local file, an unknown internet value or a type outside the four DAISY types.
     */
    private fun asyncGetSmilFile(book: DaisyBook, fileName: String?): SmilBodyElement? {
        // Charset.forName throws for a charset name the JVM does not recognise, before any file is
        // read.
        val charSet = Charset.forName(book.metadata.charset)
        return when(book.metadata.internet){
            ONLINE -> {
                runBlocking {
                    // The download and parse run on IO, while runBlocking keeps the call
                    // synchronous for the caller.
                    val document = withContext(Dispatchers.IO) {
                        Jsoup.parse(getFileOnline(book, fileName), charSet.name())
                    }
                    when(book.metadata.type){
                        DAISY_2_AUDIO, DAISY_2_FULL_TEXT -> SmilParser.parseSmilDaisy2(document)
                        DAISY_3_AUDIO, DAISY_3_FULL_TEXT -> SmilParser.parseSmilDaisy3(document)
                        else -> null
                    }
                }
            }
            OFFLINE, DOWNLOAD -> {
                val fileText = File(book.location, fileName)
                // This return leaves the whole function, not just the when branch.
                if(!fileText.exists()) return null
                // The file is decoded with the book's declared charset before Jsoup sees it.
                val document = Jsoup.parse(fileText.readText(charSet))
                when(book.metadata.type){
                    DAISY_2_AUDIO, DAISY_2_FULL_TEXT -> SmilParser.parseSmilDaisy2(document)
                    DAISY_3_AUDIO, DAISY_3_FULL_TEXT -> SmilParser.parseSmilDaisy3(document)
                    else -> null
                }
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Resolves fileName to its remote uriFormat through the first matching resource and downloads
     * it as text. first throws NoSuchElementException when no resource has that localURI.
     */
    private fun getFileOnline(book: DaisyBook, fileName: String?): String {
        val format = book.resources.first { it.localURI == fileName }.uriFormat
        // ignoreContentType lets Jsoup return SMIL and XML bodies, which it otherwise rejects as
        // non-HTML.
        return Jsoup.connect(format)
            .postDataCharset(book.metadata.charset)
            .ignoreContentType(true)
            .method(Connection.Method.GET)
            .execute()
            .body()
    }

    /**
     * Builds the clip for chapter index of listChapter. Audio and full-text books of the same
     * DAISY version share one builder, since both play audio from SMIL.
     */
    fun getPlayerClip(book: DaisyBook, listChapter: List<ContentElement.HeadingReference>, index: Int): PlayableClip {
        val smilFile = listChapter[index].smilFile
        val id = listChapter[index].id
        // Keep Thai and Latin letters, digits, spaces and inner apostrophes only
        val regex = "[^\u0e00-\u0e7fa-zA-Z0-9' ]|^'|'\$|''".toRegex()
        // The alternatives remove disallowed characters, a leading or trailing apostrophe and any
        // doubled apostrophe. For example "'don''t'" becomes "dont" and "Part 1: Intro!" becomes
        // "Part 1 Intro".
        val text = listChapter[index].text.replace(regex, "")
        return when(book.metadata.type){
            DAISY_2_AUDIO -> getTitleAndPlayerDaisy2(book, smilFile, id, text)
            DAISY_3_AUDIO -> getTitleAndPlayerDaisy3(book, smilFile, id, text)
            DAISY_2_FULL_TEXT -> getTitleAndPlayerDaisy2(book, smilFile, id, text)
            DAISY_3_FULL_TEXT -> getTitleAndPlayerDaisy3(book, smilFile, id, text)
            else -> PlayableClip()
        }
    }

    /**
     * Turns one DAISY 2 SMIL into audio clips. With remote resources, each audio file name is
     * replaced by its uriFormat; otherwise the parsed audio is passed on unchanged.
     */
    private fun getTitleAndPlayerDaisy2(book: DaisyBook, smilFile: String?, id: String, title: String): PlayableClip {
        val getSmilBodyFile = asyncGetSmilFile(book, smilFile)
        val playable = mutableListOf<AudioPlayer>()
        when {
            (book.metadata.internet == ONLINE || book.metadata.internet == DOWNLOAD) && book.resources.isNotEmpty() -> {
                // all on an empty par list is true, so a SMIL without pars takes this branch and
                // adds nothing. A null SMIL makes the test false and falls through to the
                // safe-call branch, which also adds nothing.
                if (getSmilBodyFile?.listPar?.all { it.audio != null } == true) {
                    getSmilBodyFile.listPar
                        .map {
                            // Each par gives exactly one clip, keeping the par id and text tag so
                            // playback can be matched to text.
                            AudioPlayer.toPlayableClip(
                                audio = AudioElement(
                                    id = it.id,
                                    file = book.resources.firstOrNull { res -> res.localURI == it.audio?.file }?.uriFormat,
                                    clipStart = it.audio?.clipStart,
                                    clipEnd = it.audio?.clipEnd
                                ),
                                duration = getSmilBodyFile.duration,
                                bookLocation = book.location,
                                idChapter = it.id,
                                text = it.text?.tag
                            )
                        }
                        .filter { it.file != null }
                        .toCollection(playable)
                } else {
                    // The map result is discarded. Each par's direct audio, or else its nested audio
                    // references, are appended to playable in par order.
                    getSmilBodyFile?.listPar
                        ?.map { par ->
                            par.audioClips
                                .map {
                                    AudioPlayer.toPlayableClip(
                                        audio = AudioElement(
                                            id = it.id,
                                            file = book.resources.firstOrNull { res -> res.localURI == it.file }?.uriFormat,
                                            clipStart = it.clipStart,
                                            clipEnd = it.clipEnd
                                        ),
                                        duration = getSmilBodyFile.duration,
                                        bookLocation = book.location,
                                        idChapter = par.id,
                                        text = par.text?.tag
                                    )
                                }
                                .toCollection(playable)
                        }
                }
            }
            else -> {
                // Used for OFFLINE books, or for online and download books without resources,
                // where audio file names stay as written in the SMIL.
                if (getSmilBodyFile?.listPar?.all { it.audio != null } == true) {
                    getSmilBodyFile.listPar
                        .map {
                            AudioPlayer.toPlayableClip(
                                audio = it.audio,
                                duration = getSmilBodyFile.duration,
                                bookLocation = book.location,
                                idChapter = it.id,
                                text = it.text?.tag
                            )
                        }
                        .toCollection(playable)
                } else {
                    // As in the branch above, the map only drives the loop. Each par's audioClips
                    // are appended in order and share the par id and text tag.
                    getSmilBodyFile?.listPar
                        ?.map { par ->
                            par.audioClips
                                .map {
                                    AudioPlayer.toPlayableClip(
                                        audio = it,
                                        duration = getSmilBodyFile.duration,
                                        bookLocation = book.location,
                                        idChapter = par.id,
                                        text = par.text?.tag
                                    )
                                }
                                .toCollection(playable)
                        }
                }
            }
        }
        // duration comes from the SMIL and is null when it could not be loaded, in which case
        // listAudio is empty.
        return PlayableClip(
            id = id,
            title = title,
            duration = getSmilBodyFile?.duration,
            listAudio = playable
        )
    }

    /**
     * DAISY 3 version of the clip builder. It adds an offline branch that can read audio from
     * nested sequences when pars carry no direct audio.
     */
    private fun getTitleAndPlayerDaisy3(book: DaisyBook, smilFile: String?, id: String, title: String): PlayableClip {
        val getSmilBodyFile = asyncGetSmilFile(book, smilFile)
        val playable = mutableListOf<AudioPlayer>()
        when {
            (book.metadata.internet == ONLINE || book.metadata.internet == DOWNLOAD) && book.resources.isNotEmpty() -> {
                if (getSmilBodyFile?.listPar?.all { it.audio != null } == true) {
                    getSmilBodyFile.listPar
                        .map {
                            // Identical to the DAISY 2 mapping. Clips whose audio file has no
                            // matching resource are dropped by the filter below, so three pars
                            // with one unmatched file give two clips.
                            AudioPlayer.toPlayableClip(
                                audio = AudioElement(
                                    id = it.id,
                                    file = book.resources.firstOrNull { res -> res.localURI == it.audio?.file }?.uriFormat,
                                    clipStart = it.audio?.clipStart,
                                    clipEnd = it.audio?.clipEnd
                                ),
                                duration = getSmilBodyFile.duration,
                                bookLocation = book.location,
                                idChapter = it.id,
                                text = it.text?.tag
                            )
                        }
                        .filter { it.file != null }
                        .toCollection(playable)
                } else {
                    getSmilBodyFile?.listPar
                        ?.map { par ->
                            par.audioClips
                                .map {
                                    AudioPlayer.toPlayableClip(
                                        audio = AudioElement(
                                            id = it.id,
                                            file = book.resources.firstOrNull { res -> res.localURI == it.file }?.uriFormat,
                                            clipStart = it.clipStart,
                                            clipEnd = it.clipEnd
                                        ),
                                        duration = getSmilBodyFile.duration,
                                        bookLocation = book.location,
                                        idChapter = par.id,
                                        text = par.text?.tag
                                    )
                                }
                                .toCollection(playable)
                        }
                }
            }
            // Reached only when resources is empty, so audio paths are used as parsed, without URL
            // lookup.
            book.metadata.internet == ONLINE || book.metadata.internet == DOWNLOAD -> {
                if (getSmilBodyFile?.listPar?.all { it.audio != null } == true) {
                    getSmilBodyFile.listPar
                        .map {
                            AudioPlayer.toPlayableClip(
                                audio = it.audio,
                                duration = getSmilBodyFile.duration,
                                bookLocation = book.location,
                                idChapter = it.id,
                                text = it.text?.tag
                            )
                        }
                        .toCollection(playable)
                } else {
                    getSmilBodyFile?.listPar
                        ?.map { par ->
                            par.audioClips
                                .map {
                                    // Each par's audioClips become clips in par order, all tagged
                                    // with that par's id and text.
                                    AudioPlayer.toPlayableClip(
                                        audio = it,
                                        duration = getSmilBodyFile.duration,
                                        bookLocation = book.location,
                                        idChapter = par.id,
                                        text = par.text?.tag
                                    )
                                }
                                .toCollection(playable)
                        }
                }
            }
            else -> {
                // OFFLINE and any other internet value land here, and three cases are separated:
                // all pars with direct audio, none with it, and a mix.
                if (getSmilBodyFile?.listPar?.all { it.audio != null } == true) {
                    getSmilBodyFile.listPar
                        .map {
                            AudioPlayer.toPlayableClip(
                                audio = it.audio,
                                duration = getSmilBodyFile.duration,
                                bookLocation = book.location,
                                idChapter = it.id,
                                text = it.text?.tag
                            )
                        }
                        .toCollection(playable)
                } else if (getSmilBodyFile?.listPar?.all { it.audio == null }  == true) {
                    // Example: a par whose two nested sequences hold two audio references each
                    // yields four clips, all with that par's id and text.
                    getSmilBodyFile.listPar
                        ?.map { par ->
                            par.nestedSeq
                                .flatMap { it.audioReferences }
                                .map {
                                    AudioPlayer.toPlayableClip(
                                        audio = it,
                                        duration = getSmilBodyFile.duration,
                                        bookLocation = book.location,
                                        idChapter = par.id,
                                        text = par.text?.tag
                                    )
                                }
                                .toCollection(playable)
                        }
                } else {
                    // Mixed pars: use the direct audio when present, otherwise the nested sequences
                    getSmilBodyFile?.listPar?.forEach {
                        // This keeps the original par order even when direct and nested audio
                        // alternate.
                        if(it.audio != null) {
                            playable.add(
                                AudioPlayer.toPlayableClip(
                                    audio = it.audio,
                                    duration = getSmilBodyFile.duration,
                                    bookLocation = book.location,
                                    idChapter = it.id,
                                    text = it.text?.tag
                                )
                            )
                        } else {
                            // The inner it in flatMap refers to each nested sequence, while it.id
                            // and it.text in the mapping still refer to the outer par, because the
                            // lambda names its own parameter audio.
                            playable.addAll(
                                it.nestedSeq
                                    .flatMap { it.audioReferences }
                                    .map { audio ->
                                        AudioPlayer.toPlayableClip(
                                            audio = audio,
                                            duration = getSmilBodyFile.duration,
                                            bookLocation = book.location,
                                            idChapter = it.id,
                                            text = it.text?.tag
                                        )
                                    }
                            )
                        }
                    }
                }
            }
        }
        // Wraps the collected audio under the chapter id and cleaned title passed in by
        // getPlayerClip.
        return PlayableClip(
            id = id,
            title = title,
            duration = getSmilBodyFile?.duration,
            listAudio = playable
        )
    }
}
