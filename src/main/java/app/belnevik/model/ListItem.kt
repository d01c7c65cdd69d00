package app.belnevik.model

/**
 * Element listy wyświetlany przez adapter
 */
interface ListItem {
    /**
     * Nagłówek sekcji, do której należy element
     */
    val header: Any?
}
