package format

import app.cache.LangDictModel
import app.format.pickLocalized

/** The name in the app's language (the other one when it is missing), "" when there is none. */
fun LangDictModel?.localizedString(): String = pickLocalized(this)
