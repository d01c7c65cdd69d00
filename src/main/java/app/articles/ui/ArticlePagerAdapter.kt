/*
 * Supplies the article pager with a fresh ArticleFragment per position, whose arguments carry the
 * position and the matching model.
 */
package app.articles.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter as u_2
import app.articles.model.ArticleModel
import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.articles.ArticleFragment

class ArticlePagerAdapter(fragmentManager: FragmentManager,
                          private val count: Int,
                          private val articleModelList: List<ArticleModel>) : u_2(fragmentManager, 1) {

	override fun getItem(pos: Int): Fragment =
		ArticleFragment().apply {
			arguments = bundleOf("ARTICLE_ID" to pos, "ARTICLE_OBJECT" to articleModelList[pos])
		}

	/**
	 * The page count comes from the constructor, not the list, so it must not exceed the list
	 * size, because getItem indexes the list directly.
	 */
	override fun getCount(): Int = count
}
