package prefs

import android.content.SharedPreferences
import java.util.concurrent.Future

/**
 * The "remote_enabled" flag of the SDK's config file.
 */
class BoolPreference(private val preferences: Future<SharedPreferences>) {

    /**
     * The stored flag, or null when none is stored or the file could not be opened.
     */
    fun read(): Boolean? {
        return try {
            val prefs = preferences.get()
            if (prefs.contains(KEY)) prefs.getBoolean(KEY, false) else null
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        const val KEY = "remote_enabled"
    }
}
