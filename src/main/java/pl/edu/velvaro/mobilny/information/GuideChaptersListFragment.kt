package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import app.cache.LangDictModel
import format.getLocalizedString
import app.belnevik.model.OnelineContentItem
import models.ChapterListModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import util.showCollageContent
import view.bundle

class GuideChaptersListFragment : UsosListFragment<OnelineContentItem, ChapterListModel, GuideViewModel>(GuideViewModel::class) {

    override val titleRes = R.string.navigation_university_guide_informations
    override val navId = R.id.nav_about
    override fun getDefaultSpan() = 0
    override val emptyListRes = R.string.fragment_articles_list_empty_list

    /**
     * Keys set here must match the ones read in onArgumentsReceived; the title is passed
     * unlocalized as the dictionary model.
     */
    override fun buildItems(model: ChapterListModel) = model.values.map {
        OnelineContentItem(title = it.title.getLocalizedString(),
                arguments = bundle("CHAPTER_ID" to it.id, "CHAPTER_NAME" to it.title))
    }

    override fun onArgumentsReceived(arguments: Bundle) {
        // A missing title arrives as null through the nullable cast.
        showCollageContent(parentFragmentManager,
                        arguments.getString("CHAPTER_ID"),
                            arguments.getSerializable("CHAPTER_NAME") as LangDictModel?)
    }
}
