/*
 * Copies filled-out counts from a map of fetched surveys, keyed by id, into the matching survey
 * models of a list model, changing them in place.
 */
package app.surveys.ui

import pl.edu.velvaro.mobilny.entities.surveys.Survey
import survey.model.SurveysListAboutMeModel

class ApplySurveyCountsLambda(private val surveysById: Map<String, Survey>) : (SurveysListAboutMeModel) -> Unit {
    override fun invoke(model: SurveysListAboutMeModel) {
        model.surveys
            .values
            .flatten()
            .forEach { surveyModel ->
                val id = surveyModel.id ?: return@forEach
                val surveyApi = surveysById[id] ?: return@forEach
                val filledCount = surveyApi.filledOutCount ?: return@forEach
                surveyModel.filledOutCount = filledCount
            }
    }
}
