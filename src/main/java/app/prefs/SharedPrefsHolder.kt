/*
 * Creates the private default_prefs SharedPreferences lazily on the first getPrefs call, using the
 * AppUtils application context.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.util.AppUtils

object SharedPrefsHolder {
    /**
     * If this throws, lazy does not cache the failure, so the next getPrefs call tries again.
     */
    private val prefsLazy = lazy {
        AppUtils.appContext?.getSharedPreferences(
            "default_prefs",
            Context.MODE_PRIVATE
        ) ?: throw IllegalStateException("AppUtils is not initialized. Please call AppUtils.init() in your Application's onCreate().")
    }
    fun getPrefs(): SharedPreferences {
        return prefsLazy.value
    }
}
