/*
 * Builds per-question answers and an overall comment from the question list, sends them with
 * fillSurvey, then calls submitSurvey. Each API exception type turns into a session clear or a
 * snackbar.
 */
package app.surveys.ui

import app.format.getLocalizedString
import app.util.showSnackbarResourceWithDefaults
import app.util.showSnackbarWithDefaults
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.entities.surveys.SurveyUserAnswer
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.fillSurvey
import pl.lodz.uni.musos.R
import survey.questions.ChoiceQuestion
import survey.questions.NoteQuestion
import survey.questions.Question
import survey.questions.TextQuestion

suspend fun SurveyFragment.sendSurveyAnswers(surveyAnswers: List<Question>) {
    try {
        // Note questions are skipped. Each other question maps its id to its selected choice key
        // and its text answer, and questions with neither are dropped, so unanswered ones are not
        // sent.
        val userAnswers = surveyAnswers
            .filter { answer -> answer !is NoteQuestion }
            .map { answer ->
                val answers = if (answer is ChoiceQuestion)
                    listOfNotNull(answer.selectedKey)
                else emptyList()
                val comment = (answer as? TextQuestion)?.answerText
                // Any kept question must have an id, since !! throws otherwise.
                answer.id!! to SurveyUserAnswer(answers, comment)
            }
            .filter { (_, answer) ->
                answer.answers.isNotEmpty() || !answer.comment.isNullOrEmpty()
            }
            .toMap()
        // Only the first note question's text is sent, as the survey-wide comment. It is null when
        // there is no note question.
        val comment = surveyAnswers
            .filterIsInstance<NoteQuestion>()
            .firstOrNull()?.answerText
        fillSurvey(surveyId, comment, userAnswers)
        // Reached only after fillSurvey returns without throwing.
        SurveyFragment.submitSurvey(this)
    } catch (e: ApiAuthenticationException) {
        (activity as MainActivity?)?.clearSession()
    } catch (e: ApiFailureException) {
        // The server's generic user message is shown when present. Otherwise a fixed
        // sending-failed text is shown.
        e.error?.userMessages?.genericMessage
            ?.run {
                showSnackbarWithDefaults(binding.root, getLocalizedString(this))
            }
            ?: run { showSnackbarResourceWithDefaults(binding.root, R.string.fragment_survey_sending_failed) }
    } catch (e: ApiTechnicalBreakException) {
        showSnackbarResourceWithDefaults(binding.root, R.string.technical_break)
    }
}
