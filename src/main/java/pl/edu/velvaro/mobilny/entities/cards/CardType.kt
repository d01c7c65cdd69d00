/*
 * Lists the kinds of card, and gives a lenient factory that turns API strings into a value. Any
 * unrecognized string becomes UNKNOWN.
 */
package pl.edu.velvaro.mobilny.entities.cards

import json.ApiFieldName
import json.SafeFactory

enum class CardType {
    @ApiFieldName("student") STUDENT,
    @ApiFieldName("phd") PHD,
    @ApiFieldName("staff") STAFF,
    UNKNOWN;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Student" maps to UNKNOWN. No string ever makes
         * this throw.
         */
        @SafeFactory
        @JvmStatic
        fun safeValueOf(string: String): CardType = when(string) {
            "student" -> STUDENT
            "phd" -> PHD
            "staff" -> STAFF
            else -> UNKNOWN
        }
    }
}
