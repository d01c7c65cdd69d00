package pl.edu.velvaro.mobilny.entities.admdocuments

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * What the user may do with an administrative document.
 */
enum class AdministrativeDocumentAction {
    @JsonProperty("get_document")
    GET_DOCUMENT,

    @JsonProperty("get_upd")
    GET_UPD,

    @JsonProperty("get_upo")
    GET_UPO,

    @JsonProperty("receive_document")
    RECEIVE_DOCUMENT,
}
