/*
 * Lists the states a card order can be in, each mapped from a lowercase JSON string.
 */
package pl.edu.velvaro.mobilny.entities.cards

import com.fasterxml.jackson.annotation.JsonProperty

enum class MCardOrderStatus {

  @JsonProperty("pending")            PENDING,
  @JsonProperty("in_progress")        IN_PROGRESS,
  /**
   * The JSON value ready_to_receive maps to the shorter READY.
   */
  @JsonProperty("ready_to_receive")   READY,
  @JsonProperty("error")              ERROR,
  @JsonProperty("revoked")            REVOKED,
  @JsonProperty("received")           RECEIVED

}
