package umail.model

import app.base.TimestampedModel
import app.units.UnitModel
import pl.edu.velvaro.mobilny.entities.mailclient.CaseCategoryEmail
import time.Clock

/**
 * The units a message can be sent to (by id), the case categories (by id) that give each unit's
 * address, and the unit chosen on the unit list (null before a choice).
 */
data class UmailSendMessageModel(
        val units: Map<String, UnitModel>,
        val caseCategories: Map<String, CaseCategoryEmail>,
        val selectedUnitId: String?,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : TimestampedModel {
    /** The case categories, under the name the send page reads. */
    val categories: Map<String, CaseCategoryEmail>
        get() = caseCategories
}
