package grades

import app.format.getLocalizedString as getLocalizedText
import app.units.UnitModel

internal class GradeComparator : Comparator<UnitModel> {
	/**
	 * Orders units by their localized names, using natural ordering.
	 */
	override fun compare(o1: UnitModel, o2: UnitModel): Int {
		return compareValues(o1.name.getLocalizedText(), o2.name.getLocalizedText())
	}
}
