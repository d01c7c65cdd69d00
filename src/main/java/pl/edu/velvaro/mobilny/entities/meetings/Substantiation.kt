/*
 * Holds a substantiation entry from the API: an id, a localized name and message, a faculty unit,
 * and a type that is either meeting or rejection. Each value sits in a private ApiField tagged
 * with its API name. A public delegated property of the same name reads it. The companion, a
 * Selectable, defines one selector per field.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.fac.Unit

import serialization.ApiFieldName

data class Substantiation(
    @ApiFieldName("id")
    private val apiId: ApiField<String> = ApiField.EMPTY,

    @ApiFieldName("name")
    private val apiName: ApiField<LangDict> = ApiField.EMPTY,

    @ApiFieldName("message")
    private val apiMessage: ApiField<LangDict> = ApiField.EMPTY,

    @ApiFieldName("faculty")
    private val apiFaculty: ApiField<Unit> = ApiField.EMPTY,

    @ApiFieldName("type")
    private val apiType: ApiField<Type> = ApiField.EMPTY
) : Serializable {
    val id by apiId
    val name by apiName
    val message by apiMessage
    val faculty by apiFaculty
    val type by apiType

    enum class Type {
        @ApiFieldName("meeting")
        MEETING,

        @ApiFieldName("rejection")
        REJECTION
    }

    /**
     * Selectors point at the private ApiField properties, not at the delegated public ones.
     */
    companion object : Selectable<Substantiation> {
        val id = simpleSelector(Substantiation::apiId)
        val name = simpleSelector(Substantiation::apiName)
        val message = simpleSelector(Substantiation::apiMessage)
        /**
         * Faculty alone uses legacySelector, while the other four fields use simpleSelector.
         */
        val faculty = legacySelector(Substantiation::apiFaculty)
        val type = simpleSelector(Substantiation::apiType)

        /**
         * Faculty and type stay out of this default list.
         */
        val defaultFields = listOf(id, name, message)
    }
}
