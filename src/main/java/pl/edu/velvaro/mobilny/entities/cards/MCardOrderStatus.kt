package pl.edu.velvaro.mobilny.entities.cards

import t1.w_2

enum class MCardOrderStatus {

  @w_2("pending")            PENDING,
  @w_2("in_progress")        IN_PROGRESS,
  /**
   * Constant name READY differs from its annotated string "ready_to_receive".
   */
  @w_2("ready_to_receive")   READY,
  @w_2("error")              ERROR,
  @w_2("revoked")            REVOKED,
  @w_2("received")           RECEIVED

}
