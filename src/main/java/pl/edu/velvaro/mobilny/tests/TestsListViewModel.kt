/*
 * Loads the student's tests through getStudentTestsList and wraps the result in a TestsListModel.
 * Because shouldCache returns true, the UsosViewModel base is asked to cache that model.
 */
package pl.edu.velvaro.mobilny.tests

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getStudentTestsList
import app.garlezo.TestsListModel

class TestsListViewModel(arguments: Bundle) : UsosViewModel<TestsListModel>(arguments) {
    override fun shouldCache() = true

    override suspend fun fetchModel(): TestsListModel {
        val tests = getStudentTestsList()
        return TestsListModel(tests = tests)
    }
}
