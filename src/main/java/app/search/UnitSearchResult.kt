/*
 * Wraps a UnitModel as a unit entry in search results.
 */
package app.search

import app.units.UnitModel

data class UnitSearchResult(val model: UnitModel) : Outcome<UnitModel>
