/*
 * A changelog entry: a localized description and an optional feature link.
 */
package changelog

import app.cache.LangDictModel
import pl.edu.velvaro.mobilny.usosapi.Feature

data class ChangelogItem(
        val description: LangDictModel,
        val module: Feature?)
