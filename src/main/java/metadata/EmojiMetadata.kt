/*
 * Pairs an emoji typeface with its raw metadata buffer.
 */
package metadata

import android.graphics.Typeface
import java.nio.ByteBuffer

class EmojiMetadata(val typeface: Typeface, val metadata: ByteBuffer)
