// Obfuscated name of the first commit: iobuffer.Buffer is okio's Buffer.
package iobuffer

typealias Buffer = okio.Buffer
