/*
 * Turns a FeaturesModel into list rows for FeaturesAdapter: every module, then every module
 * element, each becoming a ContentItem that carries its value in a bundle under the "feature" key.
 * The two groups get separate section headers built from string resources. Search and refresh are
 * switched off here.
 */
package pl.edu.velvaro.mobilny.features

import androidx.recyclerview.widget.RecyclerView
import app.cache.UserModel
import app.belnevik.model.ContentItem
import app.belnevik.model.GenericListItemSection
import app.belnevik.model.ListItem
import app.features.FeaturesAdapter
import features.FeaturesModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.lodz.uni.musos.R
import view.BundleBuilder

class FeaturesFragment : UsosListFragment<FeaturesViewModel, FeaturesModel>(
    FeaturesViewModel::class
) {
    override fun getTitleRes() = R.string.fragment_features_title
    override val noItemsStringId = R.string.fragment_features_no_items
    override val navItemId = R.id.nav_none
    override val isSearchable = false
    override val searchHintRes = NO_RES

    override fun prepareElements(model: FeaturesModel): List<ListItem> {
        val modules = requireContext().getString(R.string.fragment_features_modules)
        val modulesSection = GenericListItemSection(modules)
        val elements = requireContext().getString(R.string.fragment_features_module_elements)
        val elementsSection = GenericListItemSection(elements)
        // Concatenation keeps every module before every module element; if both lists are empty,
        // the result is empty.
        return model.modules.map {
            // All items in a group share the same section instance. Rows get their content from
            // the "feature" bundle entry, not from the two text arguments.
            ContentItem("", "",
                arguments = BundleBuilder.bundleOf("feature" to it), header = modulesSection)
        } + model.moduleElements.map {
            ContentItem("", "",
                arguments = BundleBuilder.bundleOf("feature" to it), header = elementsSection)
        }
    }

    fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    fun getSpanCount(): Int {
        return 0
    }

    override fun createAdapter(elements: List<ListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return FeaturesAdapter(elements, UserModel.create())
    }
}
