/*
 * A question with no id or headers, answered only by non-empty text.
 */
package survey.questions

class NoteQuestion(title: String) : Question(null, title, emptyList()) {
    var answerText: String? = null

    override fun isAnswered(): Boolean = answerText?.isNotEmpty() == true
}
