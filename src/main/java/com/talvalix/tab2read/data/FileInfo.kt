package com.talvalix.tab2read.data

/**
 * An entry of a folder listing (ExplorerUtil): type 0 is a folder, 1 a book file (NCC, NCX or
 * OPF) and 2 a zip file.
 */
data class FileInfo(val type: Int, val name: String)
