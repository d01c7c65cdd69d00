/*
 * Fetches the lecturer's tests and wraps them in a TestsListCache, which the base class may cache
 * because shouldCache returns true.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle

import app.welranor.TestsListCache

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getLecturerTestsList

class WelraNorListViewModel(arguments: Bundle) : UsosViewModel<TestsListCache>(arguments) {
    override fun shouldCache(): Boolean = true

    override suspend fun fetchModel() = TestsListCache(
        tests = getLecturerTestsList()
    )
}
