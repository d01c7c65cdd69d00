package pl.edu.velvaro.mobilny.usosapi

/**
 * HTTP method of a signed request; its name is the method signed in the OAuth base string.
 */
enum class RequestType { GET, POST }
