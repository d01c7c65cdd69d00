package app.belnevik.model

import android.os.Bundle

/**
 * Jednoliniowy element listy z samym tytułem
 */
data class GenericListItemOnelineContent(
        var title: String,
        var keywords: List<String> = emptyList(),
        var arguments: Bundle = Bundle(),
        override val header: Any? = null) :
        ListItem
