package pl.edu.velvaro.mobilny.entities.apisrv

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit

import t1.w_2

/**
 * Every property defaults to null, so any may be absent. Java serialization of this class also
 * requires LangDict and Unit to be Serializable.
 */
data class Apisrv(
        @w_2("base_url") var baseUrl: String? = null,
        var version: String? = null,
        @w_2("machine_version") var machineVersion: String? = null,
        @w_2("usos_schema_version") var schemaVersion: String? = null,
        @w_2("institution_name") var institutionName: LangDict? = null,
        @w_2("institution") var institution: Unit? = null,
        @w_2("contact_emails") var contactEmails: List<String>? = null,
        @w_2("schac_id") var schacId: String? = null,
        @w_2("mcards_support") var mcardsSupport: Boolean? = null
) : Serializable
