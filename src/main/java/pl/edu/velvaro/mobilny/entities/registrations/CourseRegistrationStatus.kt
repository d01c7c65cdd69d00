/*
 * Lists four course registration states. Each is paired by annotation with a snake_case code and
 * supplies English and Polish labels through an overridden property.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.velvaro.mobilny.entities.LangDict

import annotations.ApiFieldName

enum class CourseRegistrationStatus {
    @ApiFieldName("register_and_unregister")
    REGISTER_AND_UNREGISTER {
        // Declared with a getter, so each read builds a new LangDict instead of returning a stored
        // instance.
        override val value: LangDict
            get() = LangDict(
                    en = "Register and unregister",
                    pl ="Rejestrowanie i wyrejestrowywanie")
    },
    @ApiFieldName("unregister_only")
    ONLY_UNREGISTER {
        override val value: LangDict
            get() = LangDict(
                    en = "Unregister only",
                    pl ="Tylko wyrejestrowywanie")
    },
    @ApiFieldName("closed")
    CLOSED {
        override val value: LangDict
            get() = LangDict(
                    en = "Closed",
                    pl ="Zamknięty do rejestracji")
    },
    @ApiFieldName("register_only")
    REGISTER_ONLY {
        override val value: LangDict
            get() = LangDict(
                    en = "Register only",
                    pl ="Tylko rejestrowanie")
    };

    /**
     * Abstract, so every constant must override it with its own labels; a new constant without an
     * override will not compile.
     */
    abstract val value: LangDict

}
