/*
 * Two Int codes, 1 and 2, that the STATE annotation accepts.
 */
package com.talvalix.tab2read.constant

const val CLOSED = 1
const val OPENED = 2
