package app.animation

import app.cards.ElsUniversityName
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.eID.generators.CardGenerator
import pl.edu.velvaro.mobilny.eID.generators.DisabledCardGenerator
import pl.edu.velvaro.mobilny.eID.generators.UwStaffCardGenerator
import pl.lodz.uni.musos.R

/**
 * This installation's card setup: the university name printed on the cards and the generator
 * classes built by reflection, each with a public (View, Resources, User, Context) constructor.
 */
open class CardGeneratorRegistry {
    companion object {
        /** The name on the cards, in three lines, from the app's resources. */
        val universityName: ElsUniversityName
            get() = MusosApplication.appContext().resources.let {
                ElsUniversityName(
                    it.getString(R.string.card_university_name_line1),
                    it.getString(R.string.card_university_name_line2),
                    it.getString(R.string.card_university_name_line3)
                )
            }

        /** Draws staff cards (the card image screen and the NFC screen). */
        val staffGeneratorClass: Class<out CardGenerator> = UwStaffCardGenerator::class.java

        /** The eID list's generator of cards other than student and PhD ones: no previews. */
        val emptyStaffGeneratorClass: Class<out CardGenerator> = DisabledCardGenerator::class.java

        /** The registry itself, made with its public no-argument constructor. */
        val defaultRegistryClass: Class<out CardGeneratorRegistry> = CardGeneratorRegistry::class.java
    }
}

/** The staff card generator class, under the name the card image screen uses */
val staffCardGeneratorClass: Class<out CardGenerator>
    get() = CardGeneratorRegistry.staffGeneratorClass
