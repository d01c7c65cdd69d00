/*
 * A question answered by picking one key from the answers map.
 */
package survey.questions

class ChoiceQuestion(
        id: String,
        title: String,
        val answers: Map<String, String>,
        headers: List<String>) : Question(id, title, headers) {
    /**
     * Stays null until a choice is made, and isAnswered depends only on this.
     */
    var selectedKey: String? = null

    override fun isAnswered(): Boolean = selectedKey != null
}
