/*
 * Forwards a click on an article view to the adapter's onItemClick with the bundle captured at
 * construction.
 */
package app.articles.ui

import android.os.Bundle
import android.view.View

class ArticleItemClickListener(
        private val adapter: ArticlesAdapter,
        private val tag: Bundle,
        private val width: Int
) : View.OnClickListener {

    override fun onClick(v: View) = when (width) {
        0 -> adapter.onItemClick(tag)
        else -> adapter.onItemClick(tag)
    }
}
