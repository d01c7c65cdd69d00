package app.belnevik.model

/** The list's content rows under the names most screens use */
typealias ContentItem = GenericListItemContent
typealias OnelineContentItem = GenericListItemOnelineContent
