/*
 * Compact article row that inflates the small item layout, exposes its photo, title and date views
 * for the caller to fill, and routes clicks to the inner layoutArticle.
 */
package app.articles.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.setSelectableBackground
import pl.lodz.uni.musos.R

class SmallArticleView(context: Context) : FrameLayout(context, null, 0) {
	val imageView: ImageView
	val titleView: TextView
	val dateView: TextView
	private val layoutArticle: LinearLayout

	init {
		LayoutInflater.from(context).inflate(R.layout.fragment_articles_list_item_small, this)

		imageView = findViewById(R.id.imageViewPhoto)
		titleView = findViewById(R.id.textViewTitle)
		dateView = findViewById(R.id.textViewDate)

		layoutArticle = findViewById(R.id.layoutArticle)
		layoutArticle.setSelectableBackground(context, true)
	}

	/**
	 * Overridden so a listener set on this view lands on layoutArticle, the view that got the
	 * selectable background, rather than on the outer frame.
	 */
	override fun setOnClickListener(l: OnClickListener?) {
		layoutArticle.setOnClickListener(l)
	}
}
