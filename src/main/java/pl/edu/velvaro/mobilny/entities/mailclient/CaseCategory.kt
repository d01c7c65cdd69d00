/*
 * Models a case category whose id, name and description arrive as ApiField wrappers under those
 * API names, each defaulting to ApiField.EMPTY. The public properties read through the wrappers as
 * delegates, and the companion builds one selector per field from the private backing property.
 */
package pl.edu.velvaro.mobilny.entities.mailclient

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.simpleSelector
import serialization.ApiFieldName
import java.io.Serializable

data class CaseCategory(
    @ApiFieldName("id")
    private val apiId: ApiField<String> = ApiField.EMPTY,
    @ApiFieldName("name")
    private val apiName: ApiField<LangDict> = ApiField.EMPTY,
    @ApiFieldName("description")
    private val apiDescription: ApiField<LangDict> = ApiField.EMPTY
) : Serializable {
    /**
     * The companion holds the field selectors.
     */
    companion object : Selectable<CaseCategory> {
        val id = simpleSelector(CaseCategory::apiId)
        val name = simpleSelector(CaseCategory::apiName)
        val description = simpleSelector(CaseCategory::apiDescription)
    }

    /**
     * Reading id delegates to apiId's getValue.
     */
    val id: String by apiId
    val name: LangDict by apiName
    val description: LangDict by apiDescription
}
