package prefs

import android.content.SharedPreferences
import java.util.concurrent.Future

/**
 * The "channel" stored in the SDK's config file.
 */
class StringPreference(private val preferences: Future<SharedPreferences>) {

    /**
     * The stored channel, or null when none is stored or the file could not be opened.
     */
    fun read(): String? {
        return try {
            preferences.get().getString(KEY, null)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        const val KEY = "channel"
    }
}
