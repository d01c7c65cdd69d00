/*
 * Extends the shared list adapter so that content rows holding an ArticleListItem under
 * "ARTICLE_MODEL" are shown as small or big article views, and every other row is left to the base
 * class. getItemViewType swaps the base type 2 for 1001 or 1002 according to the item's kind.
 * onCreateViewHolder builds the matching view. onBindViewHolder fills that view and sets a click
 * listener that calls back into onItemClick with the row's bundle. Only the first row of each
 * section carries the section title as its content description.
 */
package app.articles.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.articles.model.ArticleListItem
import app.articles.model.ArticleModel
import app.articles.view.BigArticleView
import app.articles.view.SmallArticleView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.image.ImageSizeTransformation
import app.util.htmlToSpanned
import com.squareup.picasso.Picasso
import pl.edu.velvaro.mobilny.articles.ArticleKind
import pl.lodz.uni.musos.R

class ArticlesAdapter(values: List<ListItem>,
                      onItemClick: (Bundle) -> Unit) : BaseListAdapter(values, onItemClick) {

	/**
	 * Only a base type of 2 is refined; a row without a bundle, a model or a known kind keeps type
	 * 2 and is handled by the base class.
	 */
	override fun getItemViewType(position: Int): Int =
		when (val viewType = super.getItemViewType(position)) {
			2 -> {
				val listItem = items[position]
				val kind = ((listItem as? ContentItem)?.arguments?.getSerializable("ARTICLE_MODEL") as? ArticleListItem)?.kind

				// Content items are split into small (1001) and big (1002) article views
				when (kind) {
					ArticleKind.ARTICLE_SMALL -> 1001
					ArticleKind.ARTICLE_BIG -> 1002
					else -> viewType
				}
			}
			else -> viewType
		}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
		when (viewType) {
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each article view fills the row
			// width and sizes its own height.
			1001 -> ArticleItemViewHolder(SmallArticleView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, -2) })
			1002 -> ArticleCardViewHolder(BigArticleView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, -2) })
			else -> super.onCreateViewHolder(parent, viewType)
		}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {

		when (holder) {
			is ArticleItemViewHolder -> {
				// A row missing its bundle or model returns here without being bound.
				val listItem = items[i] as? ContentItem ?: return
				val tag = listItem.arguments ?: return
				val model = tag.getSerializable("ARTICLE_MODEL") as? ArticleListItem ?: return
				// A row starts a section when it is at index 0 or its header differs, by equals,
				// from the previous row's header.
				val first = i == 0 || listItem.header != items[i - 1].header
				// Only a section's first row gets the title; later rows, and headers that are not
				// GenericListItemSection, get null.
				val setEmptyHeader = (listItem.header as? GenericListItemSection)?.sectionTitle?.takeIf { first }

				holder.view.apply {
					if (!model.imageSmall.isNullOrEmpty()) {
						// A Picasso instance is built for this request and the image is scaled by a size transformation
						val context = imageView.context ?: throw IllegalArgumentException("Context must not be null.")
						// Integer division of imageSmallSize times 8 by the image's layout width;
						// for example, 100 * 8 / 200 gives 4.
						val transformation = ImageSizeTransformation(ArticleModel.imageSmallSize * 8 / imageView.layoutParams.width, 0)
						Picasso.get()
							.load(model.imageSmall)
							.transform(transformation)
							.into(imageView)
					} else {
						// Rows without a small image show the placeholder, which also replaces any
						// image left over from a recycled row.
						imageView.setImageResource(R.drawable.informator64)
					}
					// The htmlContent flag decides whether the title is parsed into a Spanned or
					// shown as plain text.
					if (model.htmlContent) {
						titleView.text = model.title.htmlToSpanned()
					} else {
						titleView.text = model.title
					}
					dateView.text = model.displayDate
					setOnClickListener(ArticleItemClickListener(adapter = this@ArticlesAdapter, tag = tag, width = 0))
					contentDescription = setEmptyHeader
				}
			}
			is ArticleCardViewHolder -> {
				val listItem = items[i] as? ContentItem ?: return
				val tag = listItem.arguments ?: return
				val model = tag.getSerializable("ARTICLE_MODEL") as? ArticleListItem ?: return
				val first = i == 0 || listItem.header != items[i - 1].header
				val setEmptyHeader = (listItem.header as? GenericListItemSection)?.sectionTitle?.takeIf { first }
				holder.view.apply {
					// The big card fills itself from the whole model through setArticle.
					setArticle(model)
					setOnClickListener(ArticleItemClickListener(adapter = this@ArticlesAdapter, tag = tag, width = 1))
					contentDescription = setEmptyHeader
				}
			}
			else -> super.onBindViewHolder(holder, i)
		}
	}

	/**
	 * Each holder keeps its view typed, so binding reaches its fields without a cast.
	 */
	class ArticleItemViewHolder(item: SmallArticleView) : RecyclerView.ViewHolder(item) {
		val view: SmallArticleView = item
	}

	class ArticleCardViewHolder(item: BigArticleView) : RecyclerView.ViewHolder(item) {
		val view: BigArticleView = item
	}
}
