/*
 * Orders MCardOrder by orderDate using compareValues, which ranks a null date before any non-null
 * one.
 */
package mcard

import pl.edu.velvaro.mobilny.entities.cards.MCardOrder

internal class MCardOrderDateComparator: Comparator<MCardOrder>{
    override fun compare(a: MCardOrder, b: MCardOrder) : Int
            = compareValues(a.orderDate, b.orderDate)
}
