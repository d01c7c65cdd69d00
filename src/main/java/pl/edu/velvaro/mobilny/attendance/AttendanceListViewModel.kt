/*
 * Builds the attendance-list model for one course-unit group by combining three remote lookups:
 * the group's attendance lists, the course unit's details and the class-type index. The group key
 * is read from the screen arguments once and is also returned as the cache key, so cached and
 * freshly fetched data refer to the same group.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle

import app.attendance.AttendanceListsModel
import app.attendance.GroupId
import app.attendance.GroupIdKeyedMap

import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getClasstypesIndex
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists

class AttendanceListViewModel(
    arguments: Bundle
) : GenericCollectionCachedViewModel<GroupId, AttendanceListsModel, GroupIdKeyedMap>(
    arguments, GroupIdKeyedMap::class
) {
    /**
     * Both arguments are required, so a missing "course_unit_id" or "group_number" makes
     * construction throw IllegalArgumentException.
     */
    private val listKey = GroupId(
        requireNotNull(arguments.getString("course_unit_id")),
        requireNotNull(arguments.getString("group_number"))
    )

    override fun getCacheKey2(): GroupId {
        return listKey
    }

    /**
     * All three requests are started through async before the first await. The class-type name is
     * found by the course unit's classtype_id, so it is null when the unit or its type is absent.
     * Lists are keyed by date, and when two lists share a date only the last is kept.
     */
    override suspend fun fetchModel(): AttendanceListsModel {
        val attendanceTypesDeferred = async {
            searchAttendanceLists(listKey.courseUnitId, listKey.groupNumber)
        }

        val courseUnitNameDeferred = async {
            getCourseUnit(
                listOf(listKey.courseUnitId),
                listOf("course_id", "course_name", "term_id", "classtype_id")
            )[listKey.courseUnitId]
        }

        val classTypeIndexDeferred = async {
            getClasstypesIndex()
        }

        return AttendanceListsModel(
            GroupId(listKey.courseUnitId, listKey.groupNumber),
            courseUnitNameDeferred.await(),
            classTypeIndexDeferred.await()[courseUnitNameDeferred.await()?.classtypeId]?.name,
            attendanceTypesDeferred.await().associateBy { it.date }
        )
    }

}
