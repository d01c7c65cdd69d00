package app.search

/**
 * A row of the search results: a result of one kind, a section header or the loading row.
 */
interface Outcome<T>
