/*
 * Extends the string-keyed building map with mutable maps of rooms and room timetables;
 * qualifiedName gives this class's fully qualified name, non-null asserted.
 */
package app.model2

import app.base.StringKeyedModelMap
import app.timetable.TimetableModel
import pl.edu.velvaro.mobilny.entities.geo.Room

data class BuildingsModuleModel @JvmOverloads constructor(
        var rooms: MutableMap<String, Room> = HashMap(),
        var roomTimetables: MutableMap<String, TimetableModel> = HashMap()
) : StringKeyedModelMap<BuildingModel>() {

    companion object {
        val qualifiedName = BuildingsModuleModel::class.qualifiedName!!
    }
}
