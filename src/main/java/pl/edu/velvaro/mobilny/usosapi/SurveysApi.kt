package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import pl.edu.velvaro.mobilny.entities.surveys.SurveyUserAnswer

/*
 * services/surveys: surveys to fill out, surveys about the signed-in lecturer, and the answers.
 */

suspend fun getSurvey(surveyId: String, fields: List<String>): Survey =
    asyncApiCall(UsosApiService::getSurvey, mapOf("survey_id" to surveyId, "fields" to fields.joinToString("|")))

/** Several surveys, by id. */
suspend fun getSurveys(surveyIds: List<String>, fields: List<String>): Map<String, Survey> =
    asyncApiCall(UsosApiService::getSurveys, mapOf(
        "survey_ids" to surveyIds.joinToString("|"),
        "fields" to fields.joinToString("|")
    ))

/** Surveys about the signed-in lecturer's classes. */
suspend fun getSurveysAboutMe(fields: List<String>): List<Survey>? =
    asyncApiCall(UsosApiService::getSurveysAboutMe, mapOf("fields" to fields.joinToString("|")))

/**
 * Surveys the signed-in user may fill out; with [includeFilledOut] those already filled out too.
 * Without [fields] the server's default fields come.
 */
suspend fun getSurveysToFill(includeFilledOut: Boolean = false, fields: List<String>? = null): List<Survey> =
    asyncApiCall(UsosApiService::getSurveysToFill, mapOf(
        "include_filled_out" to includeFilledOut.toString(),
        "fields" to fields?.joinToString("|")
    ))

/** Sends the answers, by question id, as JSON, with the survey's final [comment]. */
suspend fun fillSurvey(surveyId: String, comment: String?, answers: Map<String, SurveyUserAnswer>) {
    asyncApiCall(UsosApiService::fillSurvey, mapOf(
        "survey_id" to surveyId,
        "answers" to UsosApi.objectMapper.writeValueAsString(answers),
        "comment" to comment
    ))
}
