/*
 * Maps the JSON reply's custom_group_id into a required string field.
 */
package pl.edu.velvaro.mobilny.entities.csgroups

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomGroupCreateResponse(
    @JsonProperty("custom_group_id")
    val customGroupId: String
)
