/*
 * Reads MeetingParticipant from JSON with a Jackson mapper set up as the app reads answers. The
 * tests check how an ApiField tells a field received as null from one never sent. They also check
 * how a selector lists the wanted fields by their JSON names and how it verifies that a read
 * entity holds them.
 */
package pl.edu.velvaro.mobilny.entities

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Status

/**
 * Field-selectable entities read from the API's JSON, and the fields selector sent for them.
 */
class ApiFieldJsonTest {
    // As the app reads answers: Kotlin data classes, ApiField read by its deserializer.
    private val mapper = jacksonObjectMapper()
        .registerModule(SimpleModule().addDeserializer(ApiField::class.java, ApiFieldDeserializer()))
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /**
     * Has no external_contact key, so that field counts as not sent. unknown_field is skipped
     * because FAIL_ON_UNKNOWN_PROPERTIES is off.
     */
    private val json = """{"id": "17", "is_external": true, "external_email": "guest@example.org",
        "status": "waiting", "substantiation_message": null, "unknown_field": 1,
        "substantiation": {"id": "3", "name": {"pl": "Choroba", "en": "Illness"}}}"""

    @Test
    fun readsReceivedFieldsByTheirJsonNames() {
        val participant = mapper.readValue<MeetingParticipant>(json)

        assertEquals("17", participant.id)
        // email is read from the external_email key.
        assertEquals("guest@example.org", participant.email)
        assertEquals(Status.WAITING, participant.status)
        assertEquals("Illness", participant.substantiation?.name?.en)
        // Received as null: a value, unlike a field that was not sent.
        assertNull(participant.substantiationMessage)
    }

    @Test
    fun fieldNotSentThrowsWhenReadAndFailsTheSelectorCheck() {
        val participant = mapper.readValue<MeetingParticipant>(json)

        assertThrows(NoValueException::class.java) { participant.externalContact }
        val selector = MeetingParticipant.selector { listOf(it.id, it.externalContact) }
        // A selector naming the unsent field fails validateFields. The next selector names only
        // received fields, nested ones included, and passes by not throwing.
        assertThrows(RequestedFieldNotReceivedException::class.java) { selector.validateFields(participant) }
        MeetingParticipant.selector { listOf(it.id, it.substantiation { s -> listOf(s.id, s.name) }) }
            .validateFields(participant)
    }

    @Test
    fun selectorAsksForFieldsByTheirJsonNames() {
        val selector = MeetingParticipant.selector {
            listOf(it.id, it.isExternal, it.substantiation { s -> listOf(s.id, s.name) }, it.user(listOf("id", "email")))
        }

        // Fields are joined with |, and a nested selection goes in brackets after its name,
        // whether given as a selector or as plain names.
        assertEquals("id|is_external|substantiation[id|name]|user[id|email]", selector.toFieldsParam())
    }
}
