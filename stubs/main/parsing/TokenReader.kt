// Obfuscated package parsing of the first commit: TokenReader is Jackson's JsonParser, TokenType is
// JsonToken.
package parsing

typealias TokenReader = com.fasterxml.jackson.core.JsonParser
typealias TokenType = com.fasterxml.jackson.core.JsonToken
