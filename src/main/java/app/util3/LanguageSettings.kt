package app.util3

import app.cache.LangDictModel
import java.util.Locale

/**
 * App-wide language and theme settings.
 */
object LanguageSettings {
	/**
	 * The language user has selected to translate the app to.
	 */
	var language = LangDictModel.LangCode.LANG_PL

	/**
	 * The color scheme the app is themed with.
	 */
	val themeColors = mapOf("default" to -14207645).toMutableMap()

	/**
	 * A string representing the language code (ISO 639-1) for [language].
	 */
	@get:JvmName("languageCodeValue")
	val languageCode get() = when(language) {
		// Every language code other than LANG_PL falls back to "en"; a new language needs its own
		// branch here.
		LangDictModel.LangCode.LANG_PL -> "pl"
		else -> "en"
	}

	@get:JvmName("localeValue")
	val locale: Locale get() = Locale(languageCode)

	fun getLanguageCode() = languageCode

	fun getLocale() = locale
}
