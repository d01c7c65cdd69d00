/*
 * Lists articles from an ArticleCollection under date sections, with a three-way selector that
 * filters them by faculty or university origin. prepareElements merges, sorts, filters and buckets
 * the articles into ContentItems, and each item's bundle carries its id and the whole filtered
 * list. onListItemClick hands that list to an ArticleWrapperFragment so the reader can swipe
 * through it. Changing the selector stores the new mode and rebuilds the list from the view
 * model's current data.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articles.ui.ArticleDateComparator
import app.articles.ui.ArticlesAdapter
import databinding.ArticlesListBinding
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.base.TimestampedModel
import app.articles.model.ArticleCollection
import app.articles.model.ArticleModel
import app.articles.model.ArticleListItem as ArticlesListItemArticle
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import app.util.addFragmentWithDefaults
import java.util.Calendar

class ArticlesListFragment : UsosListFragment<ArticlesViewModel, ArticleCollection>(
        ArticlesViewModel::class
) {
    override fun getTitleRes() = R.string.fragment_articles_list_title
    val headerRes = 0
    override val navItemId = R.id.nav_news
    override val noItemsStringId = R.string.fragment_articles_list_empty_list
    override val searchHintRes = R.string.fragment_groups_search_hint

    private lateinit var articlesBinding: ArticlesListBinding

    override val recyclerView get() = articlesBinding.recyclerView

    override fun createAdapter(elements: List<ListItem>) = ArticlesAdapter(elements, ::onListItemClick)

    //1-myFaculty,2-university,3-all
    private var filterMode = 3

    override fun prepareElements(model: ArticleCollection): List<ListItem> {
        val articleList = model as ArticleCollection

        // Both collections are joined without removing duplicates, sorted with the date comparator
        // and then reversed. The section loop below needs the dates to end up in descending order.
        val items = (articleList.articlesById.values + articleList.articles)

                .sortedWith(ArticleDateComparator<ArticleModel>())
                .reversed()
                .map { ArticlesListItemArticle(ArticleKind.ARTICLE_BIG, it) }.let { list ->
                    when (this.filterMode){
                        // Mode 1 keeps faculty articles that are not also marked as university
                        // ones, mode 2 keeps every university article, and any other value throws.
                        1 -> list.filter {
                            it.isFromMyFaculty && !it.isFromUniversity
                        }
                        3 -> list
                        2 -> list.filter {
                            it.isFromUniversity
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

        // Both hour fields are zeroed, along with minutes and seconds, so the instant is the start
        // of today; milliseconds are left as they are.
        val now = Calendar.getInstance().apply {
            set(Calendar.HOUR, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.HOUR_OF_DAY, 0)
        }

        // section start timestamps with their titles, newest first
        val specItems = listOf(
                now.time.time to R.string.fragment_articles_list_today,
                now.apply { add(Calendar.DAY_OF_MONTH, -7) }.time.time to R.string.fragment_articles_list_week,
                now.apply { add(Calendar.DAY_OF_MONTH, -(31 - 8)) }.time.time to R.string.fragment_articles_list_month,
                0L to R.string.fragment_articles_list_older_than_month
        )

        val articlesSize = items.size
        return mutableListOf<ListItem>().apply {
            var i = 0

            // The same Calendar is shifted in place, so the section starts are today, 7 days back,
            // 7 + 23 = 30 days back, and 0 for anything older. Each section takes articles from
            // index i onward while their date is at or after its start. For example, an article
            // from 10 days ago fails the today and week starts and lands in the month section. A
            // null date counts as 0, and a section that matches no article adds nothing.
            for ((specTimestamp, titleRes) in specItems) {
                val section = GenericListItemSection(requireContext().getString(titleRes))

                while (i < articlesSize && (items[i].date?.time ?: 0L) >= specTimestamp) {
                    items[i].run {
                        // Every listed article is switched to the small kind, replacing the
                        // ARTICLE_BIG it was created with.
                        kind = ArticleKind.ARTICLE_SMALL
                        // Each item's bundle carries the entire filtered list, which the click
                        // handler forwards to the pager.
                        add(ContentItem(
                                title = title,
                                description = date.toString(),
                                header = section,
                                arguments = bundleOf(
                                        "ARTICLE_ID" to id,
                                        "ARTICLE_MODEL" to this,
                                        "ARTICLE_LIST" to items
                                )
                        ))
                    }

                    ++i
                }
            }
        }
    }

    override fun onListItemClick(arguments: Bundle) {
        @Suppress("UNCHECKED_CAST")
        val articles = arguments.getSerializable("ARTICLE_LIST") as? List<ArticlesListItemArticle> ?: emptyList()
        val id = arguments.getString("ARTICLE_ID") ?: ""

        // Nothing opens when the bundle has no list, and a blank id also skips opening even when a
        // list is present.
        if (articles.isEmpty()) {
            return
        }

        if (id.isNotBlank()) {
            val fw = ArticleWrapperFragment().apply {
                this.arguments = bundleOf(
                        "ARTICLE_ID" to id,
                        "ARTICLE_OBJECT" to articles
                )
            }

            addFragmentWithDefaults(fw, this.parentFragmentManager)
        }

    }

    /**
     * configuring views and selector on root layout
     * @param inflater inflating
     * @param container container
     * @param savedInstanceState instance state of bundle
     */
    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ArticlesListBinding.inflate(inflater, container, true)
                    .also {
                        articlesBinding = it
                    }
                    .also {binding ->
                        binding.selector.apply {
                            // The three entries set filterMode to 1, 2 and 3 and rebuild the list.
                            // Since filterMode starts at 3, the first build shows all articles.
                            setItems(
                                listOf(R.string.fragment_articles_list_my_faculties to { _: Int, _: TextView -> applyFilter(this@ArticlesListFragment, filterIndex = 1)},
                                    R.string.fragment_articles_list_university to { _: Int, _: TextView -> applyFilter(this@ArticlesListFragment,
                                    filterIndex = 2)},
                                    R.string.fragment_articles_list_all to { _: Int, _: TextView -> applyFilter(this@ArticlesListFragment,
                                    filterIndex = 3)})
                            )

                            selectItem(2)
                        }
                        // This uses the recyclerView getter, which works only because
                        // articlesBinding was assigned in the step above.
                        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    }
                    .root

    private fun applyFilter(fragment: ArticlesListFragment, filterIndex: Int) {
        fragment.apply {
            this.filterMode = filterIndex
            // If the view model has no data yet, nothing is redrawn, and the stored mode takes
            // effect at the next build.
            this.viewModel.modelLiveData.value?.let { bindData(it) }
        }

    }
}
