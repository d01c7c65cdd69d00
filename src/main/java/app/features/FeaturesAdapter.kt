/*
 * Draws the rows of a list of features and hands every view type other than 2 to BaseListAdapter.
 * Each feature row reads a serialized Feature from its item's arguments and asks FeaturesChecker
 * about it, using the UserModel passed in as apiInfo. The row then shows the feature's name, the
 * reason it is off, a background colour for its state, its minimum API version and three separate
 * indicators. The adapter keeps no state besides the items and apiInfo.
 */
package app.features

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.belnevik.model.NoOpBundleAction
import app.format.resolveThemeData
import app.usos.feature.FeatureItemView
import app.cache.UserModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.lodz.uni.musos.R

class FeaturesAdapter(items: List<ListItem>, private val apiInfo: UserModel) : BaseListAdapter(items, NoOpBundleAction) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // view type of feature rows
            2 -> FeatureViewHolder(FeatureItemView(parent.context).applyLayoutParams())
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeatureViewHolder -> {
                // The cast assumes that every position bound to a FeatureViewHolder holds a
                // ContentItem. Any other item type throws ClassCastException.
                val item = items[position] as ContentItem
                // The item's arguments must hold a Feature under the key "feature". A missing
                // entry or one of another type fails this cast.
                val feature = item.arguments.getSerializable("feature") as Feature
                val view = holder.view
                val binding = view.binding
                binding.featureName.text = feature.name
                // The when covers all four reasons the checker can return. ENABLED gives an empty
                // string, so the reason line stays blank for a feature that is on.
                binding.disabledReason.text = when (FeaturesChecker.whyIsDisabled(feature, apiInfo)) {
                    FeaturesChecker.DisabledReason.USER ->
                        view.context.getString(R.string.fragment_features_not_available_to_user)
                    FeaturesChecker.DisabledReason.API_VERSION ->
                        view.context.getString(R.string.fragment_features_usos_api)
                    FeaturesChecker.DisabledReason.CONFIG ->
                        view.context.getString(R.string.fragment_features_disabled_by_config)
                    FeaturesChecker.DisabledReason.ENABLED -> ""
                }
                // The colour is resolved from the theme attribute, either featuresColorOk or
                // featuresColorNotOk, based on the overall isEnabled result.
                binding.background.setBackgroundColor(
                    resolveThemeData(
                        view.context,
                        if (FeaturesChecker.isEnabled(feature, apiInfo)) R.attr.featuresColorOk else R.attr.featuresColorNotOk
                    )
                )
                binding.minApiVersion.text = feature.minApiVersion
                // Each check is shown on its own: API version, config, then user. Only the version
                // check is called without apiInfo.
                view.setIndicator(binding.usosApiOk, FeaturesChecker.isAvailableByApiVersion(feature))
                view.setIndicator(binding.configOk, !feature.isDisabledInConfig)
                view.setIndicator(binding.userOk, FeaturesChecker.isAvailableToUser(feature, apiInfo))
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * The holder keeps the typed FeatureItemView so that binding can reach its binding and
     * setIndicator.
     */
    class FeatureViewHolder(val view: FeatureItemView) : RecyclerView.ViewHolder(view)
}
