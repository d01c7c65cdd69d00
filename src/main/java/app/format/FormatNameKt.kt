@file:JvmName("FormatNameKt")
package app.format

import app.cache.LangDictModel

/** The name in the app's language (the other one when it is missing), "" when there is none. */
fun LangDictModel?.formatName(): String = pickLocalized(this)

/** The same, with the name as argument. */
@JvmName("formatNameOf")
fun formatName(name: LangDictModel?): String = pickLocalized(name)
