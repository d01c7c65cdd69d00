package app.belnevik.model

/** The rows of an ExpandableListAdapter under the names the click hub uses: a section header and a row it folds away */
typealias HeaderItem = GenericListItemExpandableSection
typealias ChildItem = GenericListItemContent
