/*
 * Bundles terms, custom groups, selected group ids, an optional message, and the course and
 * primary-group maps keyed by string. The three exam collections are nullable, unlike their course
 * counterparts, and the timestamp must be passed in.
 */
package umail.model

import app.base.TimestampedModel
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup

data class UsosMailModel(
        val terms: List<PrimaryGroup>,
        val userCourses: Map<String, PrimaryGroup>,
        val primaryGroups: Map<String, PrimaryGroup>,
        val customUserGroups: List<CustomGroup>,
        val selectedGroupIds: List<String>,
        val messageModel: UsosMailMessageModel?,
        val primaryExamGroups: Map<String, PrimaryGroup>?,
        val userExams: Map<String, PrimaryGroup>?,
        val examsTerms: List<PrimaryGroup>?,
        override var lastUpdateTimestampMs: Long)
: TimestampedModel
