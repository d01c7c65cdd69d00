/*
 * Expandable section row whose title and description fill ArrowHolder's view.
 */
package app.belnevik.model

data class GenericListItemExpandableSection(
        var sectionTitle: String,
        var sectionDescription: String,
        override val header: Any?
) : ListItem
