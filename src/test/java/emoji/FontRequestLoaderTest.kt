/*
 * Tests FontRequestLoader against a fake font provider registered with Robolectric. load writes a
 * font with a single meta table, serves it through FontProvider with a chosen result code, and
 * runs the loader. The callback collects each outcome in got. The companion fields carry the file,
 * result code and query count to the provider instance Robolectric builds, so load sets them
 * before the loader runs.
 */
package emoji

import android.content.*
import android.content.pm.*
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.FontRequest
import android.provider.FontsContract.Columns
import app.dispatch.TaskRunnable
import metadata.EmojiMetadata
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class FontRequestLoaderTest {
    /** A font provider that serves one font file with the result code it is given. */
    class FontProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one row with id 1 and the current resultCode; each query also adds one to
         * queries.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(Columns._ID, Columns.RESULT_CODE)).apply { addRow(arrayOf(1, resultCode)); queries++ }
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        lateinit var font: File
        var resultCode = 0
        var queries = 0
    }

    private val context = RuntimeEnvironment.getApplication()
    private val got = ArrayList<Any>()
    private val callback = object : FontRequestLoader.Callback {
        override fun onLoaded(repo: EmojiMetadata) { got.add(repo) }
        override fun onFailed(throwable: Throwable) { got.add(throwable) }
    }

    /** Serves a font whose one table, meta, holds data under the tag, and loads it. */
    private fun load(tag: String, data: String, code: Int = 0, callback: FontRequestLoader.Callback? = this.callback): FontRequestLoader {
        val bytes = data.toByteArray()
        font = File.createTempFile("emoji", ".ttf")
        // The layout follows OpenType. A 12-byte header declares one table, and a 16-byte record
        // places meta at offset 28. Then come meta's 16-byte header and one 12-byte data map
        // pointing 28 bytes into meta, so the data starts at file offset 56. For "emoji table" (11
        // bytes), the file is 67 bytes and meta is 39 bytes long.
        font.writeBytes(ByteBuffer.allocate(56 + bytes.size).putInt(0x10000).putInt(0x10010).putInt(0).put("meta".toByteArray())
            .putInt(0).putInt(28).putInt(28 + bytes.size).putInt(1).putInt(0).putInt(0).putInt(1).put(tag.toByteArray())
            .putInt(28).putInt(bytes.size).put(bytes).array())
        resultCode = code
        val info = ProviderInfo().apply {
            authority = "fonts"; packageName = "fonts.provider"; name = FontProvider::class.java.name
            applicationInfo = ApplicationInfo().apply { packageName = "fonts.provider"; flags = ApplicationInfo.FLAG_SYSTEM }
        }
        Robolectric.buildContentProvider(FontProvider::class.java).create(info)
        shadowOf(context.packageManager).addOrUpdateProvider(info)
        // The tests read got right after load, so they rely on this run finishing before it
        // returns.
        return FontRequestLoader(context, FontRequest("fonts", "fonts.provider", "emoji"), callback).also { TaskRunnable(it, 21).run() }
    }

    @Test
    fun loadsTheTypefaceAndEmojiData() {
        // Finishing the load clears the loader's callback.
        assertNull(load("Emji", "emoji table").callback)
        val metadata = got.single() as EmojiMetadata
        assertEquals("emoji table", Charsets.UTF_8.decode(metadata.metadata).toString())
        assertNotNull(metadata.typeface)
    }

    @Test
    fun failuresReachOnFailed() {
        // A nonzero result code, and a font whose only tag is not Emji, both reach onFailed.
        assertNull(load("Emji", "emoji table", code = 3).callback)
        assertNull(load("dlng", "Latn").callback)
        assertTrue(got.size == 2 && got.all { it is Exception })
    }

    @Test
    fun fetchesNothingWithoutACallback() {
        // queries is static, so it keeps counts from earlier tests.
        queries = 0
        load("Emji", "emoji table", callback = null)
        assertEquals(0, queries)
    }
}
