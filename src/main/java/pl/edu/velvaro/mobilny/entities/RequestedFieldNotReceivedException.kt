package pl.edu.velvaro.mobilny.entities

/**
 * A field named in the request's fields selector is missing from the answer.
 */
class RequestedFieldNotReceivedException(fieldName: String) : IllegalStateException("Requested field $fieldName was not received from API")
