/*
 * Gathers everything a group screen shows in one suspend call and packs it into a GroupModel:
 * group details, lecturer and participant profiles, term name, meeting dates with building
 * coordinates, whether the user lectures the group, and an attendance-list count. Each request
 * starts at once in its own async block. The user-info and term requests wait inside their blocks
 * for the group, and the building request waits for the meeting dates. getCacheKey2 returns the
 * pair of ids read from the arguments.
 */
package pl.edu.velvaro.mobilny.GroupsModule.viewmodels

import android.os.Bundle
import app.bundle.BundleUtils
import app.cache.ActivityLocationModel
import app.cache.LangDictModel
import app.cache.LocationModel
import app.cache.UserModel
import app.format.BuildingIdMapper
import app.groups2.ClassgroupDateModel as ClassgroupDate2
import app.groups2.GroupMap
import app.groups2.GroupModel
import app.groups2.PersonFallbackComparator
import app.groups2.PersonPrimaryComparator
import time.Clock
import kotlinx.coroutines.CompletableDeferred
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getGroup
import pl.edu.velvaro.mobilny.usosapi.getGroupMeetingDates
import pl.edu.velvaro.mobilny.usosapi.getTerm
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo
import pl.edu.velvaro.mobilny.usosapi.isGroupLecturer
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists

class GroupViewModel(
    arguments: Bundle
) : GenericCollectionCachedViewModel<Pair<String, String>, GroupModel, GroupMap>(arguments, GroupMap::class) {

    /**
     * Both ids are required bundle entries, so their absence surfaces here at construction, before
     * any fetch.
     */
    private val courseUnitId = BundleUtils.getRequiredString(arguments, "COURSE_UNIT_ID", "arguments.getString(GroupFragment.COURSE_UNIT_ID_TAG)!!")
    private val groupNumber = BundleUtils.getRequiredString(arguments, "GROUP_NUMBER", "arguments.getString(GroupFragment.GROUP_NUMBER_TAG)!!")
    /**
     * Pair order (course unit id, group number) matches the Pair<String, String> key type of the
     * base class.
     */
    private val ids = Pair(courseUnitId, groupNumber)

    override suspend fun fetchModel(): GroupModel {
        val commonFields = listOf("course_name", "lecturers", "term_id", "course_unit_id", "class_type", "class_type_id", "course_id", "group_number")

        // Participants may be unavailable; retry without them if the request fails
        val groupAsync = async {
            try {
                // Any exception from this request triggers the narrower one below; if that also
                // fails, its exception is rethrown by groupAsync.await().
                getGroup(courseUnitId, groupNumber, commonFields + "participants")
            } catch (e: Exception) {
                getGroup(courseUnitId, groupNumber, commonFields)
            }
        }

        val usersInfoAsync = async {
            val group = groupAsync.await()
            // union removes duplicate ids, so lecturers [A, B] and participants [B, C] become one
            // request for A, B, C; holders without an id are skipped.
            val personIds = group.lecturers.orEmpty().mapNotNull { possiblyIdHolder -> possiblyIdHolder.id } union
                group.participants.orEmpty().mapNotNull { possiblyIdHolder -> possiblyIdHolder.id }
            getUsersInfo(personIds.toList())
        }

        val termAsync = async {
            // A null term id is sent as an empty string rather than skipping the request.
            getTerm(groupAsync.await().termId.orEmpty())
        }

        val meetingDatesAsync = async {
            getGroupMeetingDates(courseUnitId, groupNumber)
        }

        val buildingsAsync = async {
            // Building ids are taken from the meeting dates, so this chain waits on that request
            // before asking for locations.
            getBuildingsLocations(BuildingIdMapper.getBuildingIds(meetingDatesAsync.await()), "pl")
        }

        val isGroupLecturerAsync = async {
            isGroupLecturer(courseUnitId, groupNumber)
        }

        // When the attendance feature is off for the current user, an already completed deferred
        // holding 0 lets the await below stay the same in both branches.
        val attendanceListsCountAsync = if (FeaturesChecker.isEnabled(Feature.Module.Attendance, UserModel.current())) {
            async {
                searchAttendanceLists(courseUnitId, groupNumber).size
            }
        } else CompletableDeferred(0)

        // All deferreds are already running, so the total wait is set by the slowest chain rather
        // than the sum of the requests.
        val group = groupAsync.await()
        val meetingDates = meetingDatesAsync.await()
        val term = termAsync.await()
        val buildingsLocations = buildingsAsync.await()
        val usersInfo = usersInfoAsync.await()
        val isGroupLecturer = isGroupLecturerAsync.await()
        val attendanceListsCount = attendanceListsCountAsync.await()

        val primaryComparator = PersonPrimaryComparator<UserModel>()
        // Lecturers and participants are both ordered with this comparator, which is built on top
        // of the primary one.
        val fallbackComparator = PersonFallbackComparator<UserModel>(primaryComparator)

        // People whose id has no entry in usersInfo are dropped, and a missing group number or
        // course id becomes an empty string.
        return GroupModel(
            LangDictModel(group.courseName?.pl, group.courseName?.en),
            group.courseUnitId,
            LangDictModel(group.classType?.pl, group.classType?.en),
            group.groupNumber ?: "",
            group.termId,
            group.courseId ?: "",
            group.classTypeId,
            group.participants?.mapNotNull { usersInfo?.get(it.id)?.let { user -> UserModel.fromUser(user) } }?.sortedWith(fallbackComparator).orEmpty(),
            group.lecturers?.mapNotNull { usersInfo?.get(it.id)?.let { user -> UserModel.fromUser(user) } }?.sortedWith(fallbackComparator).orEmpty(),
            LangDictModel(term?.name?.pl, term?.name?.en),
            meetingDates?.map { classgroupDate ->
                val buildingLocation = buildingsLocations?.get(classgroupDate.buildingId)?.location
                // A date whose building is absent from the location lookup gets a null location;
                // coordinates are passed as longitude, then latitude.
                ClassgroupDate2(classgroupDate.startTime, classgroupDate.endTime, ActivityLocationModel(
                    classgroupDate.buildingId,
                    classgroupDate.roomNumber,
                    name = LangDictModel(classgroupDate.buildingName?.pl, classgroupDate.buildingName?.en),
                    location = buildingLocation?.let { LocationModel(it.longitude, buildingLocation.latitude) }
                ))
            }.orEmpty(),
            isGroupLecturer!!,
            attendanceListsCount,
            Clock.now()
        )
    }

    override fun getCacheKey2() = ids
}
