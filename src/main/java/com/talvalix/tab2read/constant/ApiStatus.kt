/*
 * String status values that the STATUS annotation accepts.
 */
package com.talvalix.tab2read.constant

const val SUCCESS = "success"
const val ERROR = "error"
