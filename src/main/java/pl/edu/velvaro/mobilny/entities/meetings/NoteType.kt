package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.ApiEnum

import t1.w_2

/**
 * Used as an ApiEnum; the w_2 strings are the lowercase constant names.
 */
enum class NoteType : ApiEnum<NoteType> {
    @w_2("public") PUBLIC,
    @w_2("private") PRIVATE;
}
