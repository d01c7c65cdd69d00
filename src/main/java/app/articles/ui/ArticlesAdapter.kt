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
import app.image.CacheStats
import app.image.CacheStore
import app.image.ImageLoaderExecutor
import app.image.ImageSizeTransformation
import app.util.htmlToSpanned
import com.squareup.picasso.f_2
import com.squareup.picasso.m_2
import com.squareup.picasso.n_2
import pl.edu.velvaro.mobilny.articles.ArticleKind
import pl.lodz.uni.musos.R

class ArticlesAdapter(values: List<ListItem>,
                      onItemClick: (Bundle) -> Unit) : BaseListAdapter(values, onItemClick) {

	/**
	 * Only base type 2 is refined. Items without a Small or Big kind keep the base view type.
	 */
	override fun k(position: Int): Int =
		when (val viewType = super.k(position)) {
			2 -> {
				val listItem = items[position]
				val kind = ((listItem as? ContentItem)?.arguments?.getSerializable("ARTICLE_MODEL") as? ArticleListItem)?.payload

				// Content items are split into small (1001) and big (1002) article views
				when (kind) {
					ArticleKind.Small -> 1001
					ArticleKind.Big -> 1002
					else -> viewType
				}
			}
			else -> viewType
		}

	override fun s(parent: ViewGroup, viewType: Int): RecyclerView.b0_2 =
		when (viewType) {
			// -1 and -2 are the Android match-parent and wrap-content sizes: full width, with
			// height taken from the content.
			1001 -> ArticleItemViewHolder(SmallArticleView(parent.context).apply { layoutParams = RecyclerView.n_2(-1, -2) })
			1002 -> ArticleCardViewHolder(BigArticleView(parent.context).apply { layoutParams = RecyclerView.n_2(-1, -2) })
			else -> super.s(parent, viewType)
		}

	override fun r(holder: RecyclerView.b0_2, i: Int) {

		when (holder) {
			is ArticleItemViewHolder -> {
				// If the item, its arguments or its model is missing, binding stops and the
				// recycled view keeps its earlier contents.
				val listItem = items[i] as? ContentItem ?: return
				val tag = listItem.arguments ?: return
				val model = tag.getSerializable("ARTICLE_MODEL") as? ArticleListItem ?: return
				// An item starts a section when it is at index 0 or its header differs from the
				// previous item's.
				val first = i == 0 || listItem.header != items[i - 1].header
				// Non-first items get null here, which clears a description left over from an
				// earlier bind.
				val setEmptyHeader = (listItem.header as? GenericListItemSection)?.sectionTitle?.takeIf { first }

				holder.view.apply {
					if (!model.imageSmall.isNullOrEmpty()) {
						// A Picasso instance is built for this request and the image is scaled by a size transformation
						val context = imageView.context ?: throw IllegalArgumentException("Context must not be null.")
						val applicationContext = context.applicationContext
						val downloader = m_2(applicationContext)
						val cache = CacheStore(applicationContext)
						val executor = ImageLoaderExecutor()
						val transformer = n_2.e_2.a
						val stats = CacheStats(cache)
						val handler = n_2.n
						// A new cache, executor and dispatcher are built on every bind with an
						// image. Nothing is shared between rows.
						val dispatcher = f_2(applicationContext, executor, handler, downloader, cache, stats)
						val requestCreator = n_2(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false)
							.d(model.imageSmall)
						// Integer division: a size value of 50 with a width of 100 gives 400 / 100
						// = 4. A width of 0 throws ArithmeticException.
						val transformation = ImageSizeTransformation(ArticleModel.imageSmallSize.value * 8 / imageView.layoutParams.width, 0)
						val requestData = requestCreator.b
						// A transformation with a null key is rejected before it is added.
						if (transformation.b() == null) {
							throw IllegalArgumentException("Transformation key must not be null.")
						}
						// The transformation list is created on first use.
						if (requestData.e == null) {
							requestData.e = ArrayList(2)
						}
						requestData.e.add(transformation)
						requestCreator.b(imageView, null)
					} else {
						// The placeholder replaces any image left in a recycled row.
						imageView.setImageResource(R.drawable.informator64)
					}
					if (model.htmlContent) {
						titleView.text = model.title.htmlToSpanned()
					} else {
						titleView.text = model.title
					}
					dateView.text = model.displayDate
					// Width 0 marks the small row and 1 marks the card. The listener behaves the
					// same for both.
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
					setArticle(model)
					setOnClickListener(ArticleItemClickListener(adapter = this@ArticlesAdapter, tag = tag, width = 1))
					contentDescription = setEmptyHeader
				}
			}
			else -> super.r(holder, i)
		}
	}

	class ArticleItemViewHolder(item: SmallArticleView) : RecyclerView.b0_2(item) {
		val view: SmallArticleView = item
	}

	class ArticleCardViewHolder(item: BigArticleView) : RecyclerView.b0_2(item) {
		val view: BigArticleView = item
	}
}
