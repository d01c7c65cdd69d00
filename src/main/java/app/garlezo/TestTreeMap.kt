/*
 * Holds test tree models in a map keyed by string.
 */
package app.garlezo

import app.base.StringKeyedModelMap

class TestTreeMap : StringKeyedModelMap<TestTreeModel>()
