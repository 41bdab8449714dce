/*
 * Property delegate that keeps a String, Int, Boolean, Float or Long value in the preferences from
 * SharedPrefsHolder, always under one fixed key. Reads choose the getter from the runtime type of
 * defaultValue, and writes choose the setter from the type of the assigned value.
 */
package app.prefs

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SharedPrefsProperty<T>(private val defaultValue: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // A null default or any other type throws; the cast back to T is unchecked.
        return when (defaultValue) {
            is String -> SharedPrefsHolder.getPrefs()
                .getString("is_first_start", defaultValue) as T

            is Int -> SharedPrefsHolder.getPrefs()
                .getInt("is_first_start", defaultValue) as T

            is Boolean -> SharedPrefsHolder.getPrefs()
                .getBoolean(
                    "is_first_start",
                    defaultValue
                ) as T

            is Float -> SharedPrefsHolder.getPrefs()
                .getFloat("is_first_start", defaultValue) as T

            is Long -> SharedPrefsHolder.getPrefs()
                .getLong("is_first_start", defaultValue) as T

            else -> throw IllegalArgumentException("Unsupported type.")
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = SharedPrefsHolder.getPrefs().edit()
        // A null value matches no branch and throws before anything is written.
        when (value) {
            is String -> editor.putString("is_first_start", value)
            is Int -> editor.putInt("is_first_start", value)
            is Boolean -> editor.putBoolean(
                "is_first_start",
                value
            )

            is Float -> editor.putFloat("is_first_start", value)
            is Long -> editor.putLong("is_first_start", value)
            else -> throw IllegalArgumentException("Unsupported type.")
        }
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting errors.
        editor.apply()
    }
}
