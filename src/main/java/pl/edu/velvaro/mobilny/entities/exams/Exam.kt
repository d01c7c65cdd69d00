/*
 * Holds one exam as the API delivers it, with every field nullable and null by default, and the
 * snake_case registration keys mapped onto camelCase properties through ApiFieldName.
 */
package pl.edu.velvaro.mobilny.entities.exams

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course
import serialization.ApiFieldName

data class Exam(
    val id: String? = null,
    val name: LangDict? = null,
    val term: Term? = null,
    val course: Course? = null,
    @ApiFieldName("registration_start")
    val registrationStart: String? = null,
    @ApiFieldName("registration_end")
    val registrationEnd: String? = null,
    val description: LangDict? = null
) : Serializable {
    // Exams are identified by their id only
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is Exam) {
            return false
        }

        // Two exams that both have a null id compare equal, whatever their other fields hold.
        return this.id == other.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, so exams that are equal by id always share a hash code and behave
        // consistently in hash sets and maps.
        return this.id?.hashCode() ?: 0
    }
}
