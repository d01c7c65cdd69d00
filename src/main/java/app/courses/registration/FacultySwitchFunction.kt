/*
 * Switches the faculty shown in the registrations screen: it copies the current model with the new
 * faculty id, publishes it and caches it.
 */
package app.courses.registration

import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsViewModel

class FacultySwitchFunction(
    private val model: RegistrationsViewModel
) : (Int) -> Unit {
    override fun invoke(facultyId: Int) {
        model.modelLiveData.value?.let { model ->
            val newModel = model.copy(currentFacultyId = facultyId)

            this.model.modelLiveData.value = newModel
            this.model.saveToCache(newModel)
        }
    }
}
