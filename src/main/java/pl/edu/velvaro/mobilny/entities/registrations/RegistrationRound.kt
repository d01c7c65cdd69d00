/*
 * Models one registration round as read from the API, with each field bound to its snake_case API
 * name by ApiFieldName. Every field has a null or false default, so an object can still be built
 * when a payload leaves fields out. Equality and hashing rest on id alone.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import serialization.ApiFieldName

/**
 * Registration round
 */
data class RegistrationRound(
        val id: String? = null,
        val name: LangDict? = null,
        val registration: Registration? = null,

        @ApiFieldName("registration_mode")
        val registrationMode: RegistrationMode? = null,

        @ApiFieldName("type")
        val entryType: String? = null,

        @ApiFieldName("start_date")
        val startDate: String? = null,

        @ApiFieldName("end_date")
        val endDate: String? = null,

        @ApiFieldName("selection_limit")
        val selectionLimit: String? = null,

        @ApiFieldName("is_dedicated")
        val isDedicated: Boolean = false,

        @ApiFieldName("is_overflow_allowed")
        val isOverflowAllowed: Boolean = false,

        @ApiFieldName("is_stock_active")
        val isStockActive: Boolean = false,

        @ApiFieldName("is_only_for_allowed")
        val isOnlyForAllowed: Boolean = false,

        @ApiFieldName("is_processed")
        val isProcessed: Boolean = false,

        @ApiFieldName("www_instance")
        val wwwInstance: String? = null,

        @ApiFieldName("status")
        val status: RegistrationRoundStatus? = null

        ) : Serializable {
    /**
     * Only id is compared, so two rounds with the same id but different dates or status are equal.
     * Two rounds that both have a null id are also equal.
     */
    override fun equals(other: Any?) = (other is RegistrationRound) && (id == other.id)
    /**
     * Matches equals by hashing id alone; a null id hashes to 0, so sets and maps treat rounds
     * with the same id as one entry.
     */
    override fun hashCode() = id?.hashCode() ?: 0
}
