/*
 * Keeps a Polish and an English name, each possibly null, as a serializable value that is compared
 * and hashed on both. The companion turns a LangDict entity into this model, and convert and from
 * only delegate to fromLangDict.
 */
package app.cache

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

class LangDictModel(pl: String? = null, en: String? = null) : Serializable {
    val polishName: String? = pl
    val englishName: String? = en

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is LangDictModel)
            return false

        return polishName == other.polishName && englishName == other.englishName
    }

    override fun hashCode(): Int {
        var result = polishName?.hashCode() ?: 0

        result = 31 * result + (englishName?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "LangDictModel(pl=$polishName, en=$englishName)"
    }

    companion object {
        /**
         * A null langDict gives a model with both names null, never a null result.
         */
        fun fromLangDict(langDict: LangDict?) : LangDictModel {
            return LangDictModel(langDict?.pl, langDict?.en)
        }

        fun convert(langDict: LangDict?) = fromLangDict(langDict)

        fun from(langDict: LangDict?) = fromLangDict(langDict)
    }

    enum class LangCode {
        LANG_PL, LANG_EN
    }
}
