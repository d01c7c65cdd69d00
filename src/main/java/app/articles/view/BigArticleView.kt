/*
 * Shows one article as a large list row: the init block inflates the big item layout into this
 * frame and caches its child views, and setArticle then fills the photo, title and date from an
 * ArticleListItem.
 */
package app.articles.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.articles.model.ArticleListItem
import app.util.htmlToSpanned
import com.squareup.picasso.Picasso
import pl.lodz.uni.musos.R

class BigArticleView(context: Context) : FrameLayout(context, null, 0) {
	val imageViewPhoto: ImageView
	val textViewTitle: TextView
	val textViewDate: TextView
	val viewSeparator: View

	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_articles_list_item_big, this)

		imageViewPhoto = findViewById(R.id.imageViewPhoto)
		textViewTitle = findViewById(R.id.textViewTitle)
		textViewDate = findViewById(R.id.textViewDate)
		viewSeparator = findViewById(R.id.viewSeparator)
	}

	/**
	 * A bundled drawable is used when imageBig is null or empty, and the title is parsed as HTML
	 * only when htmlContent is set.
	 */
	fun setArticle(article: ArticleListItem) {
		if (!article.imageBig.isNullOrEmpty()) {
			Picasso.get()
					.load(article.imageBig)
					.into(imageViewPhoto)
		}
		else {
			imageViewPhoto.setImageResource(R.drawable.informator64)
		}

		if (article.htmlContent) {
			textViewTitle.text = article.title.htmlToSpanned()
		}
		else {
			textViewTitle.text = article.title
		}
		textViewDate.text = article.displayDate
	}
}
