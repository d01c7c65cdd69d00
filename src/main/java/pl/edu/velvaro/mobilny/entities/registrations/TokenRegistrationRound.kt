/*
 * Models a token-based registration round from the API. It shares the id, name, dates, limit and
 * flag fields of RegistrationRound but has no mode, type or status. In their place it adds
 * micro-round and micro-break lengths, prioritization and a first-round scale, all kept as raw
 * strings. Identity rests on id alone.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import serialization.ApiFieldName

/**
 * Token based registration round
 */
data class TokenRegistrationRound(
        val id: String? = null,
        val name: LangDict? = null,
        val registration: Registration? = null,

        @ApiFieldName("start_date")
        val startDate: String? = null,

        @ApiFieldName("end_date")
        val endDate: String? = null,

        @ApiFieldName("selection_limit")
        val selectionLimit: String? = null,

        @ApiFieldName("is_dedicated")
        val isDedicated: Boolean = false,

        @ApiFieldName("is_stock_active")
        val isStockActive: Boolean = false,

        @ApiFieldName("is_only_for_allowed")
        val isOnlyForAllowed: Boolean = false,

        @ApiFieldName("micro_round_length")
        val microRoundLength: String? = null,

        @ApiFieldName("micro_break_length")
        val microBreakLength: String? = null,

        @ApiFieldName("is_prioritized")
        val isPrioritized: Boolean = false,

        @ApiFieldName("first_round_scale")
        val firstRoundScale: String? = null

        ) : Serializable {
    /**
     * Only id counts, so rounds that differ in any other field still compare equal. All null-id
     * instances are equal to one another.
     */
    override fun equals(other: Any?) = (other is TokenRegistrationRound) && (id == other.id)
    /**
     * Kept consistent with equals: a null id gives 0.
     */
    override fun hashCode() = id?.hashCode() ?: 0
}
