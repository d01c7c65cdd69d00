package pl.edu.velvaro.mobilny.entities.progs

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A programme a student studies, with its state and stages; stageId is the stage chosen when
 * registering.
 */
data class StudentProgramme(
    var id: String? = null,
    var programme: Programme? = null,
    var status: ProgrammeStatus? = null,
    @JsonProperty("admission_date")
    var admissionDate: String? = null,
    var stages: List<Stages>? = null,
    var stageId: String? = null
) : Serializable
