/*
 * Kotlin property delegate that reads and writes one String entry of a SharedPreferences under a
 * fixed key.
 */
package app.session

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringPreference(
    private val preferences: SharedPreferences,
    private val name: String,
    private val defaultValue: String,
) : ReadWriteProperty<Any, String> {

    /**
     * Yields defaultValue both when the key is absent and when getString returns null.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>) =
        preferences.getString(name, defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        preferences.edit { putString(name, value) }
    }
}
