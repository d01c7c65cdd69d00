/*
 * Holds the registrations screen state, kept Serializable and timestamped for caching; Unit here
 * is the registrations entity, not kotlin.Unit.
 */
package app.courses.registration

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses

/**
 * copy() carries lastUpdateTimestampMs over unless it is passed explicitly.
 */
data class RegistrationsModel(
    val hideClosedRounds: Boolean = true,
    val currentFacultyId: Int = 0,
    val faculties: List<Unit> = emptyList(),
    val registrations: Map<Unit, List<RegistrationForCourses>> = emptyMap(),
    val rounds: Map<String, RoundsModel> = emptyMap(),
    override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, TimestampedModel
