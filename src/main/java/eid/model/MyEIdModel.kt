/*
 * Serializable snapshot of a user and their cards whose timestamp defaults to the creation time
 * from Clock and can be overwritten.
 */
package eid.model

import app.base.TimestampedModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.users.User
import time.Clock

data class MyEIdModel(
        val user: User,
        val cards: List<Card>,
        override var lastUpdateTimestampMs: Long = Clock.currentTimeMillis()

) : Serializable, TimestampedModel
