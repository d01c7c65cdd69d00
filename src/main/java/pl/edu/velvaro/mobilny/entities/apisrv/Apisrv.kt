/*
 * Holds the server description read from JSON, with Jackson taking each value from the snake_case
 * key named on its property; every field is nullable and defaults to null.
 */
package pl.edu.velvaro.mobilny.entities.apisrv

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The version property has no annotation, so it is matched by its own name, and a key missing from
 * the input leaves its field null.
 */
data class Apisrv(
        @JsonProperty("base_url") var baseUrl: String? = null,
        var version: String? = null,
        @JsonProperty("machine_version") var machineVersion: String? = null,
        @JsonProperty("usos_schema_version") var schemaVersion: String? = null,
        @JsonProperty("institution_name") var institutionName: LangDict? = null,
        @JsonProperty("institution") var institution: Unit? = null,
        @JsonProperty("contact_emails") var contactEmails: List<String>? = null,
        @JsonProperty("schac_id") var schacId: String? = null,
        @JsonProperty("mcards_support") var mcardsSupport: Boolean? = null
) : Serializable
