package pl.edu.velvaro.mobilny.search

/**
 * Enum for all available filters
 */
enum class FilterType {
    STUDENTS,
    EMPLOYEES,
    COURSES,
    UNITS,
    /**
     * ALL_USERS is not offered in the fragment's filter selector.
     */
    ALL_USERS,
    SEARCH_ALL
}
