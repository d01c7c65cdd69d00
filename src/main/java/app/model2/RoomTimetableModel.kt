/*
 * Groups a room, its building model and its timetable, all optional, with a last-update timestamp
 * that defaults to Clock.now() at construction.
 */
package app.model2

import app.base.TimestampedModel
import time.Clock
import app.timetable.TimetableModel
import pl.edu.velvaro.mobilny.entities.geo.Room

data class RoomTimetableModel @JvmOverloads constructor(
        val timetableModel: TimetableModel? = null,
        val room: Room? = null,
        val buildingModel: BuildingModel? = null,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel
