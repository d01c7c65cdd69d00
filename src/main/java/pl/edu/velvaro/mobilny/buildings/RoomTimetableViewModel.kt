/*
 * Builds a room's timetable screen from three parts: the room, its building and the timetable. In
 * fetchModel, each part reuses the current live model or the shared buildings page cache while
 * that data is under five minutes old; otherwise it is fetched, with the room and building
 * requests started asynchronously so they overlap the timetable load. loadCachedModel rebuilds the
 * combined model from the same buildings-module cache entry, and saveToCache writes the room and
 * its timetable back into it. showTimetable merges an extra week into the live model and persists
 * the result.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import app.model2.BuildingModel
import app.model2.BuildingsModuleModel
import app.model2.RoomTimetableModel
import app.util3.PageCache
import app.timetable.TimetableModel
import app.util.isExpired
import app.util.startOfWeek as getFirstDayOfWeek
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuilding
import pl.edu.velvaro.mobilny.usosapi.getRoom
import pl.edu.velvaro.mobilny.usosapi.getRoomTimetable
import rooms.DateFormatter
import java.util.Calendar

class RoomTimetableViewModel(arguments: Bundle) : TimetableViewModel<RoomTimetableModel>(arguments) {
    val roomId = arguments.getString(BuildingFragment.ROOM_ID_TAG)!!
    /**
     * Mutable because, when the caller omits it, it is filled from the room's building during
     * loading.
     */
    var buildingId = arguments.getString(BuildingFragment.BUILDING_ID_TAG)
    /**
     * Optional; when present, fetchModel also loads the week that contains this date.
     */
    val initialDate: Calendar? = arguments.getSerializable("initial_date") as Calendar?

    override suspend fun fetchModel(): RoomTimetableModel {
        // cached data older than 5 minutes is fetched again
        val cachedRoom = modelLiveData.value?.let {
            // 300000 ms is five minutes. A fresh room is wrapped in an already-completed
            // CompletableDeferred, so both branches yield a Deferred.
            if (!it.lastUpdateTimestampMs.isExpired(300000L)) CompletableDeferred(it.room!!) else null
        }
        val roomDeferred = cachedRoom ?: run {
            val fields = listOf("id", "number", "capacity", "building[id]") + FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Room.Attributes)
            async { getRoom(roomId, fields = fields) }
        }
        // The building lookup needs an id, so without one the room request must finish first. The
        // `!!` on building throws if the room has none.
        if (buildingId == null) {
            val room = roomDeferred.await()
            buildingId = room.building!!.id
        }
        var buildingDeferred: Deferred<BuildingModel>? =
                (PageCache.readFromCache(BuildingsModuleModel.qualifiedName) as BuildingsModuleModel?)?.get(buildingId!!)?.let { CompletableDeferred(it) }
        buildingDeferred =
                buildingDeferred?.takeIf { !it.await().lastUpdateTimestampMs.isExpired(300000L) } ?: run {
                    val fields = listOf(
                            "id", "name",
                            "related_faculties[name|id|is_public|logo_urls[50x50]]",
                            "postal_address", "phone_numbers", "marker_style", "location",
                            "rooms[id|number]"
                    ) +
                            FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.ErpId) +
                            FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Buildings.AllPhoneNumbers)
                    async {
                        BuildingModel.fromBuilding(getBuilding(buildingId!!, fields = fields), emptyList())
                    }
                }
        // Current week's first day, e.g. a Wednesday moves back to that week's start.
        // loadTimetable then covers 14 days from there.
        val calendar: Calendar = Calendar.getInstance().apply { time = getFirstDayOfWeek(time)!! }
        // A timetable under five minutes old is reused; otherwise a two-week load is awaited here
        // while the room and building requests run.
        val timetable = modelLiveData.value?.takeIf { !it.lastUpdateTimestampMs.isExpired(300000L) }?.let { it.timetableModel!! } ?:
                loadTimetable(calendar, 14)
        val anotherWeekActivities = initialDate?.let {
            val newCalendar = Calendar.getInstance().apply {
                time = getFirstDayOfWeek(it.time)!!
            }
            // Loads seven days from the start of the week containing initialDate.
            getRoomTimetable(
                    DateFormatter.formatTime(
                            newCalendar,
                            "getInstance().apply { time = getFirstDayOfWeek(initialDate.time)!! }.time",
                            "yyyy-MM-dd"),
                    roomId,
                    7
            )
        }
        if (anotherWeekActivities != null) {
            timetable.anotherWeekActivities = anotherWeekActivities
        }
        // Awaiting only now lets the room and building requests run during the timetable work
        // above.
        val room = roomDeferred.await()
        val building = buildingDeferred.await()
        return RoomTimetableModel(timetable, room, building)
    }

    fun isModelValid(model: RoomTimetableModel) = true

    override fun loadCachedModel(): RoomTimetableModel? {
        val model = PageCache.readFromCache(BuildingsModuleModel.qualifiedName) as BuildingsModuleModel?
        val timetable = model?.roomTimetables?.get(roomId)
        val room = model?.rooms?.get(roomId)
        // Recovers the building id from the cached room when it was not passed in.
        if (buildingId == null) buildingId = room?.building?.id
        val buildingModel = buildingId?.let { model?.get(it) }
        // All three parts must be cached; if any is missing, null is returned so a full fetch
        // happens.
        return if (buildingModel != null && timetable != null && room != null) {
            RoomTimetableModel(
                    timetable,
                    room,
                    buildingModel,
                    minOf(timetable.lastUpdateTimestampMs, room.lastUpdateTimestampMs, buildingModel.lastUpdateTimestampMs)
            )
        } else {
            null
        }
    }

    override fun saveToCache(model: RoomTimetableModel) {
        // Nothing is cached when the room or timetable is missing.
        val room = model.room ?: return
        val timetable = model.timetableModel ?: return
        val cacheKey = BuildingsModuleModel.qualifiedName
        // With no cached module, an empty one is created through its no-argument constructor.
        val buildingsModule = PageCache.readFromCache(cacheKey) ?: BuildingsModuleModel::class.java.newInstance()
        (buildingsModule as BuildingsModuleModel).rooms.run {
            // Rooms with a null or empty id are not stored, but the module is still written back
            // below.
            if (!room.id.isNullOrEmpty()) {
                this.put(room.id!!, room)
                buildingsModule.roomTimetables.put(room.id!!, timetable)
            }
        }
        PageCache.writeToCache(cacheKey, buildingsModule)
    }

    /**
     * Loads this room's activities for the given number of days, starting at dateString.
     */
    override suspend fun fetchTimetables(dateString: String, days: Int) =
            getRoomTimetable(dateString, roomId, days)

    override fun shouldCache() = true

    /**
     * Keeps the current week's timetable, joins users, locations and course units with the other
     * week's using +, and stores the other week's timetable alongside its date. This does nothing
     * when no model is loaded yet.
     */
    override fun showTimetable(anotherWeekModel: TimetableModel, date: Calendar) {
        modelLiveData.value?.let {
            val model = it.timetableModel
            // Without a timetable, the model is kept unchanged but is still saved.
            val newModel = if (model != null) {
                it.copy(
                        timetableModel = TimetableModel(
                                model.date,
                                model.timetable,
                                model.users + anotherWeekModel.users,
                                model.locations + anotherWeekModel.locations,
                                model.courseUnits + anotherWeekModel.courseUnits,
                                date,
                                anotherWeekModel.timetable
                        )
                )
            } else it
            modelLiveData.value = newModel
            saveToCache(newModel)
        }
    }
}
