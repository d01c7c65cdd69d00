/*
 * Loads the units that can receive mail. The case categories for the current language are fetched,
 * their faculties are looked up by id, and both are packed into a model with no unit selected;
 * results are cached for two hours, always without a selection.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import app.base.TimestampedModel
import app.format.filterNonNullKeys
import app.units.UnitModel
import app.util3.LanguageSettings
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.fac.UnitsSearch
import pl.edu.velvaro.mobilny.usosapi.getCasesCategories
import pl.edu.velvaro.mobilny.usosapi.getFaculties
import umail.model.UmailSendMessageModel

class UsosMailUnitViewModel(arguments: Bundle): UsosViewModel<UmailSendMessageModel>(arguments) {
	override fun shouldCache() = true
	/**
	 * 2 × 60 × 60 × 1000 = 7,200,000 ms, which is two hours.
	 */
	override val maxAgeMs: Long = 2 * 60 * 60 * 1000

	override suspend fun fetchModel(): UmailSendMessageModel {
		val categories = getCasesCategories(LanguageSettings.getLanguageCode())
		// Categories without a faculty id are skipped, and faculties returned as null are dropped.
		val units = getFaculties(categories.mapNotNull { it.faculty.id }, listOf("id", "name", "logo_urls[50x50]"))
			.values
			.filterNotNull()

		// If two entries share an id, toMap keeps the last one.
		return UmailSendMessageModel(
			units = (UnitsSearch(units, false).items ?: emptyList())
				.map { it.id to UnitModel.fromUnit(it, null) }
				.toMap()
				.filterNonNullKeys(),
			caseCategories = categories.map { it.id to it }.toMap(),
			selectedUnitId = null
		)
	}

	override fun saveToCache(model: UmailSendMessageModel) {
		// Clearing selectedUnitId stops a choice from being restored from the cache on a later
		// load, while the live model set by the fragment still holds it.
		super.saveToCache((model as UmailSendMessageModel).copy(selectedUnitId = null))
	}
}
