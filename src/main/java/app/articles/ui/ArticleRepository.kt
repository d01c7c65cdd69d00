package app.articles.ui

import app.model.WordpressServiceHolder

object ArticleRepository {

	object NewModelFactory : () -> WordpressServiceHolder {

		/**
		 * Each call creates a new holder, so no instance is shared between calls.
		 */
		override fun invoke(): WordpressServiceHolder = WordpressServiceHolder()
	}
}
