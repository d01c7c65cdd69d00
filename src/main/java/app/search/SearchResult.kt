package app.search

/** A paged search row under the name the user pickers use. */
typealias SearchResult = Outcome<*>
