/*
 * Names two faculty scopes by their API strings: this faculty alone, or this faculty with its
 * parents.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import serialization.ApiFieldName

enum class SubstantiationChoiceMode {
    @ApiFieldName("this_faculty_only")
    THIS_ONLY,

    @ApiFieldName("this_faculty_and_parents")
    THIS_AND_PARENTS
}
