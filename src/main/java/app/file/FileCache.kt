/*
 * Abstracts file access behind one interface: okio sources and sinks for reading, appending and
 * writing, plus delete, size, existence checks, recursive delete and move. DEFAULT holds a shared
 * DiskCacheImpl instance.
 */
package app.file

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source

interface FileCache {
    @Throws(FileNotFoundException::class) fun openSource(file: File): Source
    @Throws(FileNotFoundException::class) fun openAppendSink(file: File): Sink
    @Throws(FileNotFoundException::class) fun openSink(file: File): Sink

    @Throws(IOException::class) fun delete(file: File)
    fun size(file: File): Long
    fun exists(file: File): Boolean

    @Throws(IOException::class) fun deleteRecursively(file: File)
    @Throws(IOException::class) fun move(from: File, to: File)

    companion object {
        @JvmField
        val DEFAULT: FileCache = DiskCacheImpl()
    }
}
