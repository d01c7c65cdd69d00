package app.courses.registration

import pl.edu.velvaro.mobilny.registrations.courses.CoursesViewModel

// Selects the term at the given index and caches the updated model.
class SwitchTermIndexReference(private val viewModel: CoursesViewModel) : (Int) -> Unit {
    override fun invoke(termIndex: Int) {
        // With no model yet, nothing is selected or cached.
        viewModel.modelLiveData.value?.copy(
                selectedTermIndex = termIndex
        )?.let {
            // The same copied instance is published and then cached, so both hold one index.
            viewModel.modelLiveData.value = it
            viewModel.saveToCache(it)
        }
    }
}
