package pl.edu.velvaro.mobilny.entities.admdocuments

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only ERR carries a JsonProperty string, "Err", which differs in case from the constant's name.
 */
enum class ReceivingStatus {OK, @JsonProperty("Err") ERR}
