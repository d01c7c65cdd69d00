package pl.edu.velvaro.mobilny.entities.admdocuments

import t1.w_2

/**
 * What the user may do with an administrative document.
 */
enum class AdministrativeDocumentAction {
    @w_2("get_document")
    GET_DOCUMENT,

    @w_2("get_upd")
    GET_UPD,

    @w_2("get_upo")
    GET_UPO,

    @w_2("receive_document")
    RECEIVE_DOCUMENT,
}
