/*
 * String predicate that rejects every input, with one stateless shared instance.
 */
package payments.ui

class AlwaysFalseFilter : (String) -> Boolean {
    override fun invoke(p1: String): Boolean = false

    companion object {
        val instance = AlwaysFalseFilter()
    }
}
