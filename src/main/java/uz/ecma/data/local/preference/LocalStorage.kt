/*
 * Persists the chosen language and the catalog data version in a private preferences file named
 * settings; setters write asynchronously with apply.
 */
package uz.ecma.data.local.preference

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import uz.ecma.domain.models.enams.Language

@Singleton
class LocalStorage @Inject constructor(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * A missing value falls back to UZB; a stored name matching no constant makes valueOf throw.
     */
    var language: Language
        get() = Language.valueOf(prefs.getString("language", null) ?: Language.UZB.name)
        set(value) = prefs.edit().putString("language", value.name).apply()

    var dataVersion: String?
        get() = prefs.getString("dataVersion", null)
        set(value) = prefs.edit().putString("dataVersion", value).apply()
}
