/*
 * Fixes StringKeyedModelMap's model type to UnitModel for storing units.
 */
package app.units

import app.base.StringKeyedModelMap

class UnitModelMap : StringKeyedModelMap<UnitModel>()
