/*
 * Specializes the string-keyed model map base to hold UserModel values.
 */
package app.cache

import app.base.StringKeyedModelMap

class StringKeyedMap : StringKeyedModelMap<UserModel>()
