/*
 * Holds one email address tied to a faculty and a case category, as read from API JSON. Jackson
 * fills each private ApiField wrapper from its snake_case key, and any key missing from the
 * payload keeps ApiField.EMPTY. The public read-only properties delegate to those wrappers, while
 * the companion's selectors point at the same private fields.
 */
package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.complexSelector
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.fac.Unit

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This class contains:
 * - an email address
 * - a description of the address
 * - whether the address is active
 * - the faculty
 * - the case category
 */
data class CaseCategoryEmail(
    @JsonProperty("id")
    private val apiId: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("email")
    private val apiEmail: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("email_description")
    private val apiEmailDescription: ApiField<LangDict> = ApiField.EMPTY,
    @JsonProperty("is_active")
    private val apiIsActive: ApiField<Boolean> = ApiField.EMPTY,
    @JsonProperty("faculty")
    private val apiFaculty: ApiField<Unit> = ApiField.EMPTY,
    @JsonProperty("case_category")
    private val apiCaseCategory: ApiField<CaseCategory> = ApiField.EMPTY
) : Serializable {
    /**
     * Each property reads through its wrapper by Kotlin delegation, so ApiField must supply the
     * getValue operator, and what an unset field yields is decided there.
     */
    val id by apiId
    val email by apiEmail
    val emailDescription by apiEmailDescription
    val isActive by apiIsActive
    val faculty by apiFaculty
    val caseCategory by apiCaseCategory

    companion object : Selectable<CaseCategoryEmail> {
        val id = simpleSelector(CaseCategoryEmail::apiId)
        val email = simpleSelector(CaseCategoryEmail::apiEmail)
        val emailDescription = simpleSelector(CaseCategoryEmail::apiEmailDescription)
        val isActive = simpleSelector(CaseCategoryEmail::apiIsActive)
        val faculty = legacySelector(CaseCategoryEmail::apiFaculty)
        /**
         * The case category is a nested entity, so its selector also takes CaseCategory's
         * companion, unlike the simple selectors above and the legacy one used for faculty.
         */
        val caseCategory = complexSelector(CaseCategoryEmail::apiCaseCategory, CaseCategory)
    }
}
