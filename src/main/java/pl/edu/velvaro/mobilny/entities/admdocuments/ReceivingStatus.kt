package pl.edu.velvaro.mobilny.entities.admdocuments

import t1.w_2

/**
 * Only ERR carries a w_2 string, "Err", which differs in case from the constant's name.
 */
enum class ReceivingStatus {OK, @w_2("Err") ERR}
