package pl.edu.velvaro.mobilny.features

import android.os.Bundle
import time.Clock
import features.FeaturesModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class FeaturesViewModel(arguments: Bundle) : UsosViewModel<FeaturesModel>(arguments) {
    override fun shouldCache(): Boolean
        = false

    /**
     * This reads FeaturesChecker and the clock on every fetch, because shouldCache is
     * false.
     */
    override suspend fun fetchModel(): FeaturesModel {
        return FeaturesModel(
            FeaturesChecker.modules,
            FeaturesChecker.moduleElements,
            Clock.now()
        )
    }
}
