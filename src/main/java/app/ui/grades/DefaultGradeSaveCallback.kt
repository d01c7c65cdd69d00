/*
 * Provides a save callback that ignores the model, and it is the view's initial
 * onGradeSaveRequested.
 */
package app.ui.grades

import app.models.GradeSessionEditModel

object DefaultGradeSaveCallback : (GradeSessionEditModel) -> Unit {
    override operator fun invoke(model: GradeSessionEditModel) {}
}
