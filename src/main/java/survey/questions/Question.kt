/*
 * Sealed base for the survey questions, whose subclasses must share this package and module.
 */
package survey.questions

sealed class Question(val id: String?, val title: String, val headers: List<String>) {
    abstract fun isAnswered(): Boolean
}
