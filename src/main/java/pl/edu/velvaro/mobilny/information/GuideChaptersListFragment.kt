/*
 * Lists the chapters of a university guide handed in through GuideViewModel, one single-line item
 * per chapter, and opens a chapter's content when its item is tapped.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import app.cache.LangDictModel
import app.format.pickLocalized
import app.belnevik.model.OnelineContentItem
import app.guide.model.ChapterListModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import app.util.showCollageContent
import view.BundleBuilder.bundleOf as bundle

class GuideChaptersListFragment : UsosListFragment<GuideViewModel, ChapterListModel>(GuideViewModel::class) {

    override fun getTitleRes() = R.string.navigation_university_guide_informations
    override val navItemId = R.id.nav_about
    fun getDefaultSpan() = 0
    override val noItemsStringId = R.string.fragment_articles_list_empty_list
    override val searchHintRes = R.string.fragment_groups_search_hint

    /**
     * Each item carries its chapter ID and its title object in a bundle, which onListItemClick
     * reads back under the same keys.
     */
    override fun prepareElements(model: ChapterListModel) = model.values.map {
        OnelineContentItem(title = pickLocalized(it.title),
                arguments = bundle("CHAPTER_ID" to it.id, "CHAPTER_NAME" to it.title))
    }

    override fun onListItemClick(arguments: Bundle) {
        // The name is stored as the chapter's title and cast back to LangDictModel here; a value
        // of any other type would throw.
        showCollageContent(parentFragmentManager,
                        arguments.getString("CHAPTER_ID"),
                            arguments.getSerializable("CHAPTER_NAME") as LangDictModel?)
    }
}
