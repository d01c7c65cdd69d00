/*
 * Predicate that is true when a survey model's id equals courseId.
 */
package app.surveys.ui

import survey.model.SurveyModel

class MatchesCourseIdLambda(private val courseId: String) : (SurveyModel) -> Boolean {
    override fun invoke(survey: SurveyModel) = survey.id == courseId
}
