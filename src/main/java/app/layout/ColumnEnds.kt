package app.layout

/**
 * The end (in minutes) of the last element placed in each column of an overlap group, column 1
 * first.
 */
class ColumnEnds {
    val items: MutableList<Int> = ArrayList()
}
