/*
 * A singleton result that SearchResultsAdapter maps to view type 0, the progress row.
 */
package app.search

import app.base.EmptyModel

internal object LoadingItem : Outcome<EmptyModel>
