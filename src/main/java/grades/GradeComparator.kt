package grades

import format.getLocalizedText
import app.units.UnitModel

class GradeComparator : Comparator<UnitModel> {
	/**
	 * Orders units by their localized names, using natural ordering.
	 */
	override fun compare(o1: UnitModel, o2: UnitModel): Int {
		return compareValues(o1.name.getLocalizedText(), o2.name.getLocalizedText())
	}
}
