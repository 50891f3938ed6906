/*
 * Stand-in for the intent helpers of Anko Commons (org.jetbrains.anko), with only the members the
 * app calls.
 */
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

/** An Intent for the activity (or service) T, with params as its extras. */
inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)

/** Adds FLAG_ACTIVITY_CLEAR_TASK. */
fun Intent.clearTask(): Intent = apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) }

/** Adds FLAG_ACTIVITY_CLEAR_TOP. */
fun Intent.clearTop(): Intent = apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }

/** Adds FLAG_ACTIVITY_NEW_TASK. */
fun Intent.newTask(): Intent = apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
