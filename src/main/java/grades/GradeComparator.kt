/*
 * Orders UnitModel values ascending by what pickLocalized returns for their names.
 */
package grades

import app.format.pickLocalized
import app.units.UnitModel

internal class GradeComparator : Comparator<UnitModel> {
	override fun compare(o1: UnitModel, o2: UnitModel): Int {
		return compareValues(pickLocalized(o1.name), pickLocalized(o2.name))
	}
}
