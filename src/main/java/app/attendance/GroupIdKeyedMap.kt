/*
 * Specializes ModelMap with GroupId keys and AttendanceListsModel values, adding no members.
 */
package app.attendance

import app.base.ModelMap

class GroupIdKeyedMap
	: ModelMap<GroupId, AttendanceListsModel>()
