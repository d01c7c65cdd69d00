/*
 * Function that ignores both strings passed in; share the single instance.
 */
package employee.meetings.ui

class NoOpStringPairHandler : (String, String) -> Unit {
    override fun invoke(a: String, b: String) {}

    companion object {
        val instance = NoOpStringPairHandler()
    }
}
