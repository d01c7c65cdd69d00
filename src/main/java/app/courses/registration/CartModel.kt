/*
 * Holds terms, cart course registrations and the user's programmes, each nullable and null by
 * default, as a Serializable TimestampedModel whose mutable timestamp defaults to Clock.now() at
 * construction.
 */
package app.courses.registration

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

data class CartModel(
        val terms: List<Term>? = null,
        val cartCourses: List<CourseRegistrationDetails>? = null,
        val userProgrammes: List<StudentProgramme>? = null,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, TimestampedModel
