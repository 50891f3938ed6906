/*
 * Wraps one private SharedPreferences file with typed save and read helpers. init must run before
 * any other call, since sharedPref is lateinit and any access before it throws
 * UninitializedPropertyAccessException. Saves use apply, which writes to disk asynchronously; only
 * commitBooleanToPref uses commit, which blocks until the write finishes.
 */
package com.talvalix.tab2read.manager

import android.content.Context
import android.content.SharedPreferences

object SharePrefManager {
    //
    // As a persistent flat storage for key/value which easy to use but not support complex object.
    //
    private const val prefKey = "APP_SHARE_PREFERENCE"
    private lateinit var sharedPref: SharedPreferences

    fun init(context: Context) {
        sharedPref = context.getSharedPreferences(prefKey, Context.MODE_PRIVATE)
    }

    fun saveStringToPref(key: String, value: String) {
        val editor = sharedPref.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun getStringFromPref(key: String): String {
        // A missing key returns the empty-string default, so callers cannot tell absence from a
        // stored empty value.
        return sharedPref.getString(key, "")!!
    }

    fun getStringFromPref(key: String, default: String): String {
        return sharedPref.getString(key, default)!!
    }

    fun saveLongToPref(key: String, value: Long) {
        val editor = sharedPref.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    fun getLongFromPref(key: String): Long {
        // A missing key reads as 0L, the same as a stored zero.
        return sharedPref.getLong(key, 0L)
    }

    fun saveIntToPref(key: String, value: Int) {
        val editor = sharedPref.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun getIntFromPref(key: String): Int {
        // A missing key reads as 0, the same as a stored zero.
        return sharedPref.getInt(key, 0)
    }

    fun commitBooleanToPref(key: String, status: Boolean) {
        val editor = sharedPref.edit()
        editor.putBoolean(key, status)
        // commit writes synchronously and returns whether it succeeded, and that result is dropped
        // here; use this when the value must be on disk before the next step.
        editor.commit()
    }


    fun saveBooleanToPref(key: String, status: Boolean) {
        val editor = sharedPref.edit()
        editor.putBoolean(key, status)
        editor.apply()
    }

    fun getBooleanFromPref(key: String): Boolean {
        // A missing key reads as false; use the overload taking defaultValue when absence should
        // mean true.
        return sharedPref.getBoolean(key, false)

    }

    fun getBooleanFromPref(key: String, defaultValue: Boolean): Boolean {
        return sharedPref.getBoolean(key, defaultValue)
    }
}
