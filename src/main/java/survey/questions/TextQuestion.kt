/*
 * A free-text question with an optional length limit. Whitespace-only text counts as answered,
 * since only emptiness is checked.
 */
package survey.questions

class TextQuestion(
        id: String,
        title: String,
        headers: List<String>,
        val maxLength: Int?) : Question(id, title, headers) {
    var answerText: String? = null

    override fun isAnswered(): Boolean = answerText?.isNotEmpty() == true
}
