/*
 * Holds an optional list of registration rounds stamped with a time that defaults to Clock.now()
 * at creation. Equality and hash cover both the rounds and the timestamp, so two models with equal
 * rounds but different stamps are unequal.
 */
package app.courses.registration

import app.base.TimestampedModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound

class RoundsModel(
    val rounds: List<RegistrationRound>?,
    override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, TimestampedModel {
    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else if (other !is RoundsModel) false
        else if (rounds != other.rounds) false
        else
            lastUpdateTimestampMs == other.lastUpdateTimestampMs
    

    override fun hashCode(): Int {
        var result = rounds?.hashCode() ?: 0
        // A null rounds list contributes 0 before this step.
        result = 31 * result + lastUpdateTimestampMs.hashCode()
        return result
    }

    override fun toString(): String =
        StringBuilder()
            .append("RoundsModel(rounds=")
            .append(rounds)
            .append(", lastUpdateTimestampMs=")
            .append(lastUpdateTimestampMs)
            .append(')')
            .toString()

}
