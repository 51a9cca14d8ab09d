/*
 * Maps a font file into memory read-only and finds the Emji data inside its OpenType meta table.
 * readMetadata walks the table directory, then the meta table's data maps, and returns a buffer
 * over the first matching entry.
 */
package util

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object BufferUtils {
    private const val META = 0x6d657461 // "meta"
    private const val EMJI = 0x456d6a69 // "Emji"

    /**
     * Null when the resolver gives no descriptor; closing the descriptor and channel afterwards
     * leaves the mapping valid.
     */
    fun mmap(context: Context, uri: Uri): MappedByteBuffer? =
        context.contentResolver.openFileDescriptor(uri, "r")?.use { fd ->
            FileInputStream(fd.fileDescriptor).channel.use { it.map(FileChannel.MapMode.READ_ONLY, 0, it.size()) }
        }

    /** The Emji data of the font's meta table. */
    fun readMetadata(buffer: ByteBuffer): ByteBuffer {
        // The unsigned 16-bit table count sits at offset 4; 16-byte directory records start at
        // offset 12, each beginning with its tag and holding the table offset at byte 8.
        for (table in 0..<(buffer.getShort(4).toInt() and 0xffff)) {
            if (buffer.getInt(12 + 16 * table) != META) continue
            val meta = buffer.getInt(12 + 16 * table + 8)
            // The meta table holds its map count at offset 12, then 12-byte maps from offset 16:
            // tag, offset from the table start, length.
            for (map in 0..<buffer.getInt(meta + 12)) {
                val entry = meta + 16 + 12 * map
                if (buffer.getInt(entry) != EMJI) continue
                val start = meta + buffer.getInt(entry + 4)
                // The duplicate leaves the caller's position and limit untouched, and slice makes
                // the result start at index 0.
                val data = buffer.duplicate()
                data.limit(start + buffer.getInt(entry + 8))
                data.position(start)
                return data.slice()
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
