/*
 * Lists the four kinds a postal address can take, each tagged with a lowercase ApiFieldName value.
 */
package pl.edu.velvaro.mobilny.entities.users

import json.ApiFieldName

enum class PostalAddressType {
    @ApiFieldName("primary")
    PRIMARY,

    @ApiFieldName("residence")
    RESIDENCE,

    @ApiFieldName("correspondence")
    CORRESPONDENCE,

    @ApiFieldName("other")
    OTHER,
}
