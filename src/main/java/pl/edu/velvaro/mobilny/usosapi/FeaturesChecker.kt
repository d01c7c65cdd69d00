/*
 * Decides whether a Feature is usable by combining three checks: a config flag, an API version
 * comparison and a predicate on the user model. isEnabled requires all three, runIfEnabled gates a
 * block on isEnabled, and whyIsDisabled reports the first failing check in that same order.
 */
package pl.edu.velvaro.mobilny.usosapi

import app.format.VersionComparator
import app.cache.UserModel

/**
 * FeaturesChecker verifies if a feature is supported by a user app. A feature is supported if these
 * requirements are all met:
 * - [Feature.isDisabledInConfig] is `false`
 * - [isAvailableByApiVersion] - [Feature.minApiVersion] <= [apiVersion]
 * - [isAvailableToUser] - [Feature.userRequirements] is `true` for the given user model
 */
object FeaturesChecker {
    enum class DisabledReason { ENABLED, CONFIG, API_VERSION, USER }

    const val experimentalApiEnabled = false

    /**
     * Collects the object instances nested directly in Feature.Module through reflection; nested
     * classes that are not objects give null and are filtered out.
     */
    val modules = Feature.Module::class.nestedClasses
            .map { it.objectInstance }
            .filterIsInstance<Feature>()

    /**
     * Looks two levels deep: every class nested in Feature.ModuleElement contributes the Feature
     * objects nested inside it.
     */
    val moduleElements = Feature.ModuleElement::class.nestedClasses
            .flatMap { it.nestedClasses }
            .map { it.objectInstance }
            .filterIsInstance<Feature>()

    fun fieldsIfAvailable(feature: Feature.ApiField) =
            if (isAvailableByApiVersion(feature)) feature.fields else listOf()

    /**
     * Returns false while apiVersion is unknown. A feature counts as available when the API
     * version compares at or above minApiVersion.
     */
    fun isAvailableByApiVersion(feature: Feature) =
            apiVersion != null &&
                    VersionComparator.compare(apiVersion!!, feature.minApiVersion) >= 0

    fun isAvailableToUser(feature: Feature, u: UserModel?) =
            feature.userRequirements(u)

    fun isEnabled(feature: Feature, u: UserModel? = UserModel.current()): Boolean =
            !feature.isDisabledInConfig &&
                    isAvailableByApiVersion(feature) &&
                    isAvailableToUser(feature, u)

    /**
     * Returns the block's result, or null when the feature is disabled, so a block returning null
     * cannot be told apart.
     */
    fun <T> runIfEnabled(feature: Feature, u: UserModel? = UserModel.current(),
                         block: () -> T) =
            if (isEnabled(feature, u))
                block()
            else
                null

    fun whyIsDisabled(feature: Feature, u: UserModel? = UserModel.current()) = when {
        feature.isDisabledInConfig -> DisabledReason.CONFIG
        !isAvailableByApiVersion(feature) -> DisabledReason.API_VERSION
        !isAvailableToUser(feature, u) -> DisabledReason.USER
        else -> DisabledReason.ENABLED
    }
}
