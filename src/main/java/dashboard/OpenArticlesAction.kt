package dashboard

import app.util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.articles.ArticlesListFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

/**
 * Opens the articles list in place of the dashboard.
 */
class OpenArticlesAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(ArticlesListFragment(), dashboard.parentFragmentManager)
	}
}
