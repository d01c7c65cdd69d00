package pl.edu.velvaro.mobilny.entities

/**
 * Implemented by an entity's companion, which holds the selectors of its fields.
 */
interface Selectable<T : Any> {
    /**
     * The selector used when a caller names no fields; empty, so the API answers with its own
     * default fields.
     */
    val default: Selector.RootSelector<T>
        get() = Selector.RootSelector(emptyList())
}
