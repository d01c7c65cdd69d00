/*
 * Removes the first survey whose id equals courseId from the model's list, in place.
 */
package app.surveys.ui

import survey.model.SurveysListModel

class RemoveCourseLambda(private val courseId: String) : (SurveysListModel) -> Unit {
    override fun invoke(model: SurveysListModel) {
        val surveys = model.surveys
        val index = surveys.indexOfFirst { survey -> survey.id == courseId }
        // No match leaves the list unchanged.
        if (index >= 0) {
            surveys.removeAt(index)
        }
    }
}
