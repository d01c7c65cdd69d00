/*
 * Assigns each element of an overlap group to a column greedily, in list order. It reuses the
 * first column whose last end is at or before the element's start, or else opens a new column, so
 * the result depends on the order of the elements.
 */
package app.schedule.layout

import app.layout.ColumnEnds

class ColumnLayout(group: OverlapGroup) {
    val startDate = group.startDate
    val endDate = group.endDate
    val columns: List<CalculatedElement>
    val columnCount: Int

    init {
        val columnEnds = ColumnEnds()
        columns =
            group.elements.map { element ->
                val start = element.startDate
                val end = element.endDate
                // Example: A 60-120, B 90-150 and C 120-180 give ends [120], then [120,150] with B
                // in column 2; C reuses column 1 because 120 <= 120, so columnCount is 2.
                when (val columnIndex =
                    columnEnds.items.indexOfFirst { item ->
                        item <= start // items are end dates of each column
                    }) {
                    -1 -> {
                        columnEnds.items.add(end)
                        // The list size after the add is the new column's 1-based number.
                        CalculatedElement(element = element, column = columnEnds.items.size)
                    }
                    else -> {
                        columnEnds.items[columnIndex] = end
                        // columns are numbered from 1
                        CalculatedElement(element = element, column = columnIndex + 1)
                    }
                }
            }
        columnCount = columnEnds.items.size
    }
}
