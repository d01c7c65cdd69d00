/*
 * Shows a swipeable pager of articles, opened on the one whose id was passed in. onCreateView
 * inflates the layout only once and keeps it in wrapperView. When the fragment's view is created
 * again, the same view is returned and onViewCreated skips the pager setup, so the existing
 * adapter and position stay in place.
 */
package pl.edu.velvaro.mobilny.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.articles.ui.ArticlePagerAdapter
import app.articles.ui.DepthPageTransformer
import app.articles.model.ArticleModel
import app.articles.model.ArticleListItem as ArticlesListItemArticle
import pl.lodz.uni.musos.R

class ArticleWrapperFragment: Fragment() {

    private var viewInflated = false
    private var wrapperView: View? = null

    /**
     * Reuses the view inflated earlier, so the pager is only set up once.
     * @param inflater inflating
     * @param container container on fragment
     * @param savedInstanceState bundle object
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // True when a view was kept from an earlier call; onViewCreated, which runs after this
        // method, reads it to decide whether to set up the pager.
        viewInflated = wrapperView != null

        requireActivity().findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.fragment_article_title)

        if (!viewInflated) {
            wrapperView = inflater.inflate(R.layout.fragment_article_wraper, container, false)
        }

        return wrapperView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        if(viewInflated) return

        val articleId = arguments?.getString("ARTICLE_ID")
        // The element type is judged only by the first element. List items are unwrapped to their
        // article, and those without one are dropped. A null, empty or unrecognised list gives an
        // empty pager.
        val articleObject = arguments?.getSerializable("ARTICLE_OBJECT") as List<*>?
        @Suppress("UNCHECKED_CAST")
        val articlesList = when (articleObject?.firstOrNull()) {
            is ArticleModel -> articleObject as List<ArticleModel>
            is ArticlesListItemArticle -> (articleObject as List<ArticlesListItemArticle>).mapNotNull(ArticlesListItemArticle::article)
            else -> emptyList()
        }

        val pager = wrapperView!!.findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = ArticlePagerAdapter(childFragmentManager, articlesList.size, articlesList)
        pager.setPageMargin(40)
        pager.setPageTransformer(true, DepthPageTransformer())
        // indexOfFirst gives -1 when no article has the id, and coerceAtLeast turns that into the
        // first page.
        pager.currentItem = articlesList.indexOfFirst { it.id == articleId }.coerceAtLeast(0)
    }
}
