/*
 * Pairs an optional programme with an optional stage, as one element of
 * CourseRegistrationDetails.links.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.Stages
import java.io.Serializable

data class Link(
    val programme: Programme? = null,
    val stage: Stages? = null) : Serializable
