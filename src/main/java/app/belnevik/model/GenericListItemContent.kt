package app.belnevik.model

import android.os.Bundle

/**
 * Element listy z tytułem, opisami, słowami kluczowymi i argumentami akcji
 */
data class GenericListItemContent(
        var title: String,
        var description: String,
        var description2: String? = null,
        var keywords: List<String> = emptyList(),
        var arguments: Bundle = Bundle(),
        override val header: Any? = null) :
        ListItem
