package pl.edu.velvaro.mobilny.entities.admdocuments

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import t1.w_2

/**
 * Only id has no default and must be supplied. Several property names differ from their w_2 keys,
 * such as allowedActions and "actions".
 */
data class AdministrativeDocument (
        var id: String,
        var name: LangDict? = null,
        var status: LangDict? = null,
        var type: String? = null,
        @w_2("type_name")
        var typeName: LangDict? = null,
        @w_2("id_blobbox")
        var blobboxId: String? = null,
        @w_2("published_date")
        var publishedDate: String? = null,
        @w_2("delivered_date")
        var deliveryDate: String? = null,
        @w_2("actions")
        var allowedActions: List<AdministrativeDocumentAction>? = null
) : Serializable
