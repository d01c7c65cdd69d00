package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategory

/**
 * Selectors are always listed in this fixed order: id, name, description.
 */
internal object CaseCategoryFieldsGetter : (CaseCategory.Companion) -> List<Selector.SimpleSelector<*, *>> {
	override fun invoke(companion: CaseCategory.Companion): List<Selector.SimpleSelector<*, *>> {
		return listOf(companion.id, companion.name, companion.description)
	}
}
