/*
 * A string-keyed map of test trees. get and remove cast whatever the base map returns to
 * TestTreeModel.
 */
package app.welranor

import app.base.StringKeyedModelMap

class TestTreeModelMap : StringKeyedModelMap<TestTreeModel>() {
  override fun get(key: String): TestTreeModel? =
      super.get(key) as TestTreeModel?

  override fun remove(key: String): TestTreeModel? =
      removeEntry(key) as TestTreeModel?
}
