package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.edu.velvaro.mobilny.entities.tt.Timetable

/** services/geo/building */
suspend fun getBuilding(id: String, fields: List<String>): Building =
    asyncApiCall(BuildingRef.instance::invoke, mapOf("building_id" to id, "fields" to fields.joinToString("|")))

/** services/geo/building_index: the buildings of the faculties [facultyIds]. */
suspend fun getBuildingsIndex(facultyIds: Collection<String>, fields: List<String>): List<Building> =
    asyncApiCall(UsosApiService::getBuildingsIndex, mapOf("fac_ids" to facultyIds.joinToString("|"),
        "fields" to fields.joinToString("|")))

/**
 * services/geo/buildings: the buildings [ids], each with its name and location and the other
 * [fields] asked for, in the language [lang] when one is given.
 */
suspend fun getBuildingsLocations(ids: Collection<String>, lang: String? = null, fields: List<String> = emptyList()): Map<String, Building> =
    asyncApiCall(BuildingsRef.instance::invoke, mapOf("building_ids" to ids.joinToString("|"), "lang" to lang,
        "fields" to (listOf("id", "name", "location") + fields).joinToString("|")))

/** The buildings of these ids with their names and locations. */
@JvmName("getBuildingsLocationsOf")
suspend fun Collection<String>.getBuildingsLocations(): Map<String, Building> = getBuildingsLocations(this)

/** services/geo/room */
suspend fun getRoom(id: String, fields: List<String>): Room =
    asyncApiCall(RoomRef.instance::invoke, mapOf("room_id" to id, "fields" to fields.joinToString("|")))

/** services/tt/room: the activities in the room [roomId] over [days] days from [start] ("yyyy-MM-dd"). */
suspend fun getRoomTimetable(start: String, roomId: String, days: Int): List<Timetable> =
    asyncApiCall(RoomTimetableRef.instance::invoke, mapOf("room_id" to roomId, "start" to start, "days" to days.toString()))
