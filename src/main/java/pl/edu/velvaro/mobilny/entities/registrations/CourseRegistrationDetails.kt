/*
 * Holds one course's registration data as a Serializable value. Every property is nullable and
 * defaults to null, so an instance can be built from any subset of fields. Each annotation pairs a
 * property with a snake_case name.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course

import annotations.ApiFieldName
import annotations.ApiFieldAlternateName

/**
 * The status and registrationStatus properties share the CourseRegistrationStatus type.
 * userChoiceNumber carries two annotation names, "user_choice_number" and "choice_number".
 * registrationLimit and actualRegistered are Strings, so callers must parse them and handle null
 * before doing any arithmetic.
 */
data class CourseRegistrationDetails(
    val course: Course? = null,
    val links: List<Link>? = null,
    val status: CourseRegistrationStatus? = null,
    @ApiFieldName("term_id")
    val termId: String? = null,
    @ApiFieldName("term")
    val term: Term? = null,
    @ApiFieldName("limits")
    val registrationLimit:String? = null,
    @ApiFieldName("registrations_count")
    val actualRegistered: String? = null,
    @ApiFieldName("is_linkage_required")
    val isPinRequired: Boolean? = null,
    @ApiFieldName("user_registration_status")
    val userRegistrationStatus: UserRegistrationStatus? = null,
    @ApiFieldName("active_registration_round_id")
    val activeRoundId: String? = null,
    @ApiFieldName("registration_status")
    val registrationStatus: CourseRegistrationStatus? = null,
    @ApiFieldName("user_choice_number")
    @ApiFieldAlternateName("choice_number")
    val userChoiceNumber: String? = null,
    @ApiFieldName("is_registration_valid")
    val isRegistrationValid: Boolean? = null
): Serializable
