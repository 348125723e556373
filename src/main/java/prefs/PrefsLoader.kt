package prefs

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Opens a SharedPreferences file on its own thread (the first open reads the file), so callers
 * only wait when they read from it.
 */
class PrefsLoader {

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "PrefsLoader").apply { isDaemon = true } }

    fun load(context: Context, name: String): Future<SharedPreferences> {
        return executor.submit<SharedPreferences> { context.getSharedPreferences(name, Context.MODE_PRIVATE) }
    }
}
