package app.belnevik.model

/**
 * Element listy wyświetlany przez adapter
 */
interface ListItem {
    /**
     * Nagłówek sekcji, do której należy element
     */
    val header: Any?

    /** The header under the name the adapters compare neighbouring rows by */
    fun getPayload(): Any? = header
}
