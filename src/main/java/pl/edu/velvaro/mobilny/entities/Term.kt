/*
 * Holds one term as a Jackson-mapped, Serializable value. Every field is nullable and defaults to
 * null, so any key missing from the JSON leaves its field null.
 */
package pl.edu.velvaro.mobilny.entities

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JsonAlias lets reading also accept order, date_from and date_to, while the JsonProperty names
 * are the keys written out.
 */
data class Term (
        var id: String? = null,
        @JsonAlias("order") @JsonProperty("order_key")
        var orderKey: Int? = null,
        var name: LangDict? = null,
        @JsonAlias("date_from") @JsonProperty("start_date")
        var startDate: String? = null,
        @JsonAlias("date_to") @JsonProperty("end_date")
        var endDate: String? = null,
        @JsonProperty("finish_date")
        var finishDate: String? = null,
        @JsonProperty("is_active")
        var isActive: Boolean? = null
) : Serializable
