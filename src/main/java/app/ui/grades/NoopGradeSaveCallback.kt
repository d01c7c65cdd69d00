/*
 * Provides a save callback that ignores the model, doing nothing, just like
 * DefaultGradeSaveCallback.
 */
package app.ui.grades

import app.models.GradeSessionEditModel

object NoopGradeSaveCallback : (GradeSessionEditModel) -> Unit {
    override operator fun invoke(model: GradeSessionEditModel) {}
}
