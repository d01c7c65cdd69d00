/*
 * A fixed table of what's-new entries, each keyed by a string id and holding a ChangelogItem. Each
 * item has a two-language description, with Polish text first and English second, and an optional
 * Feature that links it to a module or module element. ChangelogItemFormatter turns each item into
 * display text.
 */
package changelog

import app.cache.LangDictModel
import pl.edu.velvaro.mobilny.usosapi.Feature

/**
 * A singleton, so entries is built once, on the first access to Changelog.
 */
object Changelog {
    /**
     * mapOf keeps insertion order when iterated, so entries appear in the order written here. A
     * repeated key would silently replace the earlier entry. Two keys point to the Attendance
     * module, and one entry has no module.
     */
    val entries = mapOf(
            "nfc" to ChangelogItem(
                    description = LangDictModel(
                            "Obsługa karty bibliotecznej. Możesz z niej skorzystać, jeśli Twój telefon " +
                                    "obsługuje NFC. Szczegóły w bibliotece.",
                            "Support for library card. You can use it if your phone has NFC support. " +
                                    "More about this feature in the university library."),
                    module = Feature.ModuleElement.EId.NfcCard
            ),
            "admdocs" to ChangelogItem(
                    description = LangDictModel(
                            "Podgląd i możliwość odebrania decyzji administracyjnej.",
                            "Preview and ability to receive of letters."),
                    module = Feature.Module.AdministrativeDocuments
            ),
            "attendance" to ChangelogItem(
                    description = LangDictModel(
                            "Listy obecności. W module można dodać i edytować obecności na zajęciach oraz sprawdzać " +
                                    "końcowe statystyki obecności studentów.",
                            "Attendance lists. This module provides ability to add attendance list and edit " +
                                    "attendance of students. You can also check student attendance summary and group " +
                                    "presence statistics."),
                    module = Feature.Module.Attendance),
            "registrations.courses" to ChangelogItem(
                    description = LangDictModel(
                            "Rejestracje na przedmioty. Możesz zarejestrować się na przedmioty i wyrejestrować się " +
                                    "oraz podejrzeć koszyk rejestracji i podpięcia.",
                            "Registrations for courses. You can register and unregister and view registrations cart " +
                                    "with linkage information."),
                    module = Feature.ModuleElement.Registrations.Courses
            ),
            "courses.more_info" to ChangelogItem(
                    description = LangDictModel(
                            "Uzupełniliśmy widok przedmiotu o informacje o literaturze, efektach uczenia się i " +
                                    "warunkach zaliczania.",
                            "We have added entries about bibliography, learning outcomes and assessment criteria."),
                    module = null
            ),
            "attendance.user" to ChangelogItem(
                    description = LangDictModel(
                            "Listy obecności pojawiły się jako zakładka w menu.",
                            "Attendance lists are now a menu item."),
                    module = Feature.Module.Attendance
            )
    )
}
