/*
 * Applies the stored language and theme preferences each time a subclass activity is created.
 * onCreate first calls applyLanguage. applyLanguage maps the language preference into
 * LanguageSettings and pushes the matching locale into the default Locale and the resources
 * configuration. onCreate then reads the theme preferences, sets the night mode and the activity
 * style, and only then calls super.onCreate.
 */
package app.base

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.preference.PreferenceManager
import app.cache.LangDictModel
import app.util3.LanguageSettings
import java.util.Locale
import pl.lodz.uni.musos.R

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        applyLanguage(this)
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        val altTheme = sp.getBoolean("alt_theme", false)
        val appTheme = sp.getString("app_theme", "systemDefault")
        // The numbers are the AppCompatDelegate night-mode values: 2 forces night, 1 forces day,
        // and -1 follows the system, which also covers the "systemDefault" default and any unknown
        // string.
        val appCompatMode = when (appTheme) {
            "dark" -> 2
            "light" -> 1
            else -> -1
        }
        // Stores the default night mode and reapplies it to every live delegate
        AppCompatDelegate.setDefaultNightMode(appCompatMode)
        setTheme(when {
            altTheme -> R.style.AppTheme_Common_Alt_NoActionBar
            else -> R.style.AppTheme_Common_NoActionBar
        })
        // The theme has to be set before super.onCreate so that views inflated afterwards use it.
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun applyLanguage(context: Context) {
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Defaults to the device language. Any value other than "pl" selects English for
            // LanguageSettings, but the raw string still becomes the locale below.
            val setting =
                sharedPrefs.getString("language", Locale.getDefault().language)!!
            LanguageSettings.language = when (setting) {
                "pl" -> LangDictModel.LangCode.LANG_PL
                else -> LangDictModel.LangCode.LANG_EN
            }
            val conf = context.resources.configuration
            val locale = Locale(setting)
            Locale.setDefault(locale)
            conf.setLocale(locale)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                context.createConfigurationContext(conf)
            }
            context.resources.updateConfiguration(conf, null)
        }
    }
}
