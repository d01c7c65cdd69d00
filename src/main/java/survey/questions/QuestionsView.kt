/*
 * Callbacks that deliver a step's questions, which may be null, and error and progress signals.
 */
package survey.questions

interface QuestionsView {
    fun onStepRequested(questions: List<Question>?)

    fun showError()
    fun hideProgress()
}
