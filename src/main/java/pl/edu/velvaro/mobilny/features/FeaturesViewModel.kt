package pl.edu.velvaro.mobilny.features

import android.os.Bundle
import app.format.TermItem
import features.FeaturesModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class FeaturesViewModel(arguments: Bundle) : UsosViewModel<FeaturesModel>(arguments) {
    override val shouldCache: Boolean
        get() = false

    /**
     * This reads FeaturesChecker and the current term on every fetch, because shouldCache is
     * false.
     */
    override suspend fun fetchModel(): FeaturesModel {
        return FeaturesModel(
            FeaturesChecker.modules,
            FeaturesChecker.moduleElements,
            TermItem.current()
        )
    }
}
