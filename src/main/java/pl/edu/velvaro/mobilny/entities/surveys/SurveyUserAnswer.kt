package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable

/**
 * The user's answer to one question, as fillSurvey sends it: the chosen answer ids and a comment.
 */
data class SurveyUserAnswer(
    val answers: List<String>,
    val comment: String?
) : Serializable
