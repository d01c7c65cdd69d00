package pl.edu.velvaro.mobilny.entities.progs

import t1.w_2

/**
 * The state of a student's studies in a programme.
 */
enum class ProgrammeStatus {
    @w_2("active")
    ACTIVE,

    @w_2("cancelled")
    CANCELLED,

    @w_2("graduated_before_diploma")
    GRADUATED_BEFORE_DIPLOMA,

    @w_2("graduated_diploma")
    GRADUATED_DIPLOMA,

    @w_2("graduated_end_of_study")
    GRADUATED_END_OF_STUDY,
}
