/*
 * Empty-list placeholder item with text; its payload is its header.
 */
package app.belnevik.model

data class GenericListNoItems(
    var text: String,
    override val header: Any? = null
) : ListItem {
    override fun getPayload(): Any? {
        return header
    }
}
