/*
 * Lists the states of a whole registration, each tied to its API string and carrying a LangDict
 * label.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.velvaro.mobilny.entities.LangDict
import serialization.ApiFieldName

/**
 * The API string "prepared" here differs from "preparing" in RegistrationRoundStatus, though both
 * carry the same Polish label.
 */
enum class RegistrationStatus {
    @ApiFieldName("active") ACTIVE {
        override val value get() = LangDict("Active", "Aktywna")
    },
    @ApiFieldName("prepared") PREPARED {
        override val value get() = LangDict("Prepared", "W przygotowaniu")
    },
    @ApiFieldName("processed") PROCESSED {
        override val value get() = LangDict("Processed", "Przetworzona")
    },
    @ApiFieldName("finished") FINISHED {
        override val value get() = LangDict("Finished", "Zakończona")
    },
    @ApiFieldName("archived") ARCHIVED {
        override val value get() = LangDict("Archived", "Zarchiwizowana")
    };

    /**
     * A getter in each constant, building a fresh LangDict per read.
     */
    abstract val value: LangDict
}
