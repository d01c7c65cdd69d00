/*
 * Records one graded test entry with grader, date and comment; grade may be null, and stats can be
 * replaced later.
 */
package tests.model

import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats

data class TestGrade(
    override val nodeId: String?,
    val title: String,
    val grade: String?,
    val isResultVisible: Boolean,
    val grader: String,
    val graderName: String,
    val date: String,
    val comment: String,
    var stats: List<TestNodeStats>?
) : TestListItem
