package app.segment

/**
 * Bytes held in segments: segments[i] holds the bytes of segment i, and directory[i] the running
 * count of bytes up to the end of it.
 */
class SegmentData(
    val segments: Array<ByteArray>,
    val directory: IntArray
)
