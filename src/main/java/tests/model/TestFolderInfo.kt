/*
 * Carries a test folder's details, including elements as string pairs whose second value may be
 * null.
 */
package tests.model

import java.io.Serializable
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats

/**
 * Stats is a var, so it can be filled in after the object is built.
 */
data class TestFolderInfo(
    override val nodeId: String?,
    val title: String,
    val courseId: String?,
    val term: String?,
    val elements: List<Pair<String, String?>>,
    val maxPoints: BigDecimal,
    val minPoints: BigDecimal,
    val visible: Boolean,
    var stats: List<TestNodeStats>?
) : Serializable, TestListItem
