/*
 * Returns the page stored under "TAG_PAGE" in the arguments, with no network access and no
 * caching; a missing value makes the cast throw.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import app.guide.model.PageModel
import pl.edu.velvaro.mobilny.base.UsosViewModel

class PageViewModel(arguments: Bundle) : UsosViewModel<PageModel>(arguments) {

    override fun shouldCache() = false

    override suspend fun fetchModel() = arguments.getSerializable("TAG_PAGE") as PageModel
}
