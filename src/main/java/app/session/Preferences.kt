/*
 * Provides a property delegate over SharedPreferences. Each get reads the key afresh and each set
 * writes it at once, so the object caches nothing. The typed helpers build a delegate with the
 * matching SharedPreferences getter and Editor putter, for use as "by BooleanPreference(...)".
 */
package app.session

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A value kept in [preferences] under [key], read and written through the given accessors. */
internal class Preference<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val read: SharedPreferences.(String, T) -> T,
    private val write: SharedPreferences.Editor.(String, T) -> Unit,
) : ReadWriteProperty<Any, T> {

    /**
     * The default is returned when the key is absent. A key stored with another type makes the
     * getter throw ClassCastException.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        preferences.read(key, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // edit {} applies the change asynchronously by default, yet later reads through the same
        // SharedPreferences see the new value at once.
        preferences.edit { write(key, value) }
    }
}

internal fun BooleanPreference(preferences: SharedPreferences, key: String, defaultValue: Boolean) =
    Preference(preferences, key, defaultValue, SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean)

internal fun IntPreference(preferences: SharedPreferences, key: String, defaultValue: Int) =
    Preference(preferences, key, defaultValue, SharedPreferences::getInt, SharedPreferences.Editor::putInt)

internal fun LongPreference(preferences: SharedPreferences, key: String, defaultValue: Long) =
    Preference(preferences, key, defaultValue, SharedPreferences::getLong, SharedPreferences.Editor::putLong)
