/*
 * Serializable code entry that is complete once title and displayCode are both non-null; stateOpen
 * is ignored.
 */
package eid.model

import java.io.Serializable

data class EidCode(
        val title: String? = null,
        val displayCode: String? = null,
        var stateOpen: Boolean = false
) : Serializable, DisplayItem {
    override fun isComplete(): Boolean {
        return listOf(title, displayCode).all{it != null}
    }
}
