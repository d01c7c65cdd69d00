package dashboard

import util.addFragmentWithDefaults
import pl.edu.velvaro.mobilny.articles.ArticlesListFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment

/**
 * Opens the articles list inside the dashboard's child fragment manager.
 */
class OpenArticlesAction(val dashboard: DashboardFragment): () -> Unit {
	override fun invoke() {
		addFragmentWithDefaults(ArticlesListFragment(), dashboard.childFragmentManager)
	}
}
