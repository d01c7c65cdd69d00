package app.welranor

import pl.edu.velvaro.mobilny.entities.belnevik.TestNodeStats

/** A node's points or grades distribution, as the statistics call answers it. */
typealias TestNodeStatistics = List<TestNodeStats>
