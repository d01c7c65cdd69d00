package pl.edu.velvaro.mobilny.entities.examrep

import t1.w_2

/**
 * Java serialization stores enum constants by name; renaming one breaks previously serialized
 * data.
 */
enum class WhyCannotEditGrade {
    @w_2("resignation")
    RESIGNATION,

    @w_2("inactive_links")
    INACTIVE_LINKS,

    @w_2("inactive_links_only")
    INACTIVE_LINKS_ONLY,

    @w_2("inactive_student")
    INACTIVE_STUDENT,

    @w_2("missing_write_access")
    MISSING_WRITE_ACCESS,

    @w_2("inactive_link")
    INACTIVE_LINK,
}
