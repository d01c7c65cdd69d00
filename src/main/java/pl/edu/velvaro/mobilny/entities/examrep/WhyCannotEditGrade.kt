/*
 * Lists the reasons a grade cannot be edited, each bound to the lowercase JSON string Jackson uses
 * for it.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import com.fasterxml.jackson.annotation.JsonProperty

enum class WhyCannotEditGrade {
    @JsonProperty("resignation")
    RESIGNATION,

    @JsonProperty("inactive_links")
    INACTIVE_LINKS,

    @JsonProperty("inactive_links_only")
    INACTIVE_LINKS_ONLY,

    @JsonProperty("inactive_student")
    INACTIVE_STUDENT,

    @JsonProperty("missing_write_access")
    MISSING_WRITE_ACCESS,

    /**
     * inactive_link is its own value, separate from inactive_links and inactive_links_only.
     */
    @JsonProperty("inactive_link")
    INACTIVE_LINK,
}
