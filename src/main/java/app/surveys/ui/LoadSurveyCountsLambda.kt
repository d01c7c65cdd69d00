/*
 * Fetches the filled-out count for each survey id in the view model's current data and applies the
 * counts through updateModel.
 */
package app.surveys.ui

import pl.edu.velvaro.mobilny.surveys.SurveysAboutMeListViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurveys

suspend fun SurveysAboutMeListViewModel.loadSurveyCounts() {
    val courseIds = modelLiveData.value?.surveys
        ?.values
        ?.flatten()
        ?.mapNotNull { survey -> survey.id }
        .orEmpty()
    // With no ids, no request is made.
    if (courseIds.isEmpty()) return
    val surveys = getSurveys(courseIds, listOf("filled_out_count"))
    updateModel { ApplySurveyCountsLambda(surveys)(it) }
}
