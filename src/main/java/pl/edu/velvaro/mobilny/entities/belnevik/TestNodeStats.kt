package pl.edu.velvaro.mobilny.entities.belnevik

import java.io.Serializable

/**
 * One bar of a node's result distribution: a grade symbol or points value and how many got it.
 */
data class TestNodeStats(
    var value: String = "",
    var count: Int = 0
) : Serializable
