/*
 * Holds CourseModel values keyed by strings through StringKeyedModelMap.
 */
package app.course

import app.base.StringKeyedModelMap

public class CourseModelMap : StringKeyedModelMap<CourseModel>()
