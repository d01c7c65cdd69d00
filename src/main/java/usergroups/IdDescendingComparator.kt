package usergroups

import app.cache.TermModel

class IdDescendingComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        // compareBy compares ascending, so here we extract ids from pairs and swap them to
        // make it descending
        val aId = (a as Pair<TermModel?, *>).first?.orderKey
        val bId = (b as Pair<TermModel?, *>).first?.orderKey

        // Swapped arguments give descending order, and pairs with a null first or orderKey sort
        // last.
        return compareValues(bId, aId)
    }
}
