/*
 * Describes a registration together with its faculty unit and its rounds. The registrationCode
 * property is annotated with "id".
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import annotations.ApiFieldName

data class RegistrationForCourses(
        @ApiFieldName("id")
        val registrationCode: String? = null,
        val description: LangDict? = null,
        val status: RegistrationStatus? = null,
        val faculty: Unit? = null,
        val rounds: List<RegistrationRound> = kotlin.collections.emptyList()
) : Serializable
