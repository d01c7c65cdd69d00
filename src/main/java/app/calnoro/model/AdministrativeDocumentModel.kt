/*
 * Holds one administrative document's fields, its allowed actions and the time it was last
 * updated, as a mutable serializable data class.
 */
package app.calnoro.model

import app.base.TimestampedModel
import app.cache.LangDictModel
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocumentAction
import java.io.Serializable

/**
 * Every field is required; unlike the other models here, the timestamp has no default value.
 */
data class AdministrativeDocumentModel (
    var id: String,
    var name: LangDictModel,
    var status: LangDictModel,
    var type: String?,
    var typeName: LangDictModel,
    var publishedDate: String?,
    var deliveryDate: String?,
    var allowedActions: List<AdministrativeDocumentAction>,
    var blobboxId: String?,
    override var lastUpdateTimestampMs: Long
) : Serializable, TimestampedModel
