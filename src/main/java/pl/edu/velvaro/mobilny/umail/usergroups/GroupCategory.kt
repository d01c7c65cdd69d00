/*
 * Names four group categories: users, course groups, exam groups and custom groups.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

enum class GroupCategory {
    USERS,
    COURSE_GROUPS,
    EXAM_GROUPS,
    CUSTOM_GROUPS;
}
