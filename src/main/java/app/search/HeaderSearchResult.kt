/*
 * A section header result that names its FilterType and carries an EmptyModel by default.
 */
package app.search

import app.base.EmptyModel
import pl.edu.velvaro.mobilny.search.FilterType

data class HeaderSearchResult(val referencedFilterType: FilterType, val model: EmptyModel = EmptyModel()) : Outcome<EmptyModel>
