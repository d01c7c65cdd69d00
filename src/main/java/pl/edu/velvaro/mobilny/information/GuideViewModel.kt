/*
 * Returns the chapter list stored under "CHAPTERS_LIST" in the arguments, with no fetching and no
 * caching; a missing value makes the cast throw.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import app.guide.model.ChapterListModel
import pl.edu.velvaro.mobilny.base.UsosViewModel

class GuideViewModel(arguments: Bundle) : UsosViewModel<ChapterListModel>(arguments) {

    override suspend fun fetchModel() = arguments.getSerializable("CHAPTERS_LIST") as ChapterListModel

    override fun shouldCache() = false
}
