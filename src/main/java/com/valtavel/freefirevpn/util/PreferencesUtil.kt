package com.valtavel.freefirevpn.util

import android.content.Context
import android.content.SharedPreferences
import com.valtavel.freefirevpn.App

/**
 * Reads and writes the app's SharedPreferences (the keys are in PreferencesConstant).
 */
object PreferencesUtil {
    private const val PREFERENCES_NAME = "app_preferences"

    /**
     * Looked up on each call, so it always belongs to the current App.mApp.
     */
    private val mPreferences: SharedPreferences
        get() = App.mApp.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getStringValue(key: String, def: String): String {
        return mPreferences.getString(key, def) ?: def
    }

    fun getLongValue(key: String, def: Long): Long {
        return mPreferences.getLong(key, def)
    }

    fun getBooleanValue(key: String, def: Boolean): Boolean {
        return mPreferences.getBoolean(key, def)
    }

    fun putValue(key: String, value: String) {
        mPreferences.edit().putString(key, value).apply()
    }

    fun putValue(key: String, value: Boolean) {
        mPreferences.edit().putBoolean(key, value).apply()
    }

    fun putValue(key: String, value: Long) {
        mPreferences.edit().putLong(key, value).apply()
    }
}
