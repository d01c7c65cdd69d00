/*
 * Lists the states of a registration round, each tied to its API string. Each state carries a
 * two-language LangDict label.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.velvaro.mobilny.entities.LangDict
import serialization.ApiFieldName

/**
 * Registration round status
 */
enum class RegistrationRoundStatus {
    @ApiFieldName("active") ACTIVE {
        override val value get() = LangDict("Active", "Aktywna")
    },
    @ApiFieldName("closed") CLOSED {
        override val value get() = LangDict("Closed", "Zakończona")
    },
    @ApiFieldName("preparing") PREPARING {
        override val value get() = LangDict("Preparing", "W przygotowaniu")
    };

    /**
     * Each constant overrides this getter, so a new LangDict is built on every read.
     */
    abstract val value: LangDict
}
