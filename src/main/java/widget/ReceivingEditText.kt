package widget

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.*
import android.widget.EditText
import app.dispatch.CallbackAdapter
import ime.InputContent
import inputcontent.ContentPayload

/** An EditText that takes the images a keyboard commits. */
class ReceivingEditText(context: Context) : EditText(context) {
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val connection = super.onCreateInputConnection(outAttrs)
        // Tells the keyboard that images may be committed here.
        outAttrs.contentMimeTypes = arrayOf("image/*")
        return object : InputConnectionWrapper(connection, true) {
            override fun commitContent(info: InputContentInfo, flags: Int, opts: Bundle?) =
                CallbackAdapter(this@ReceivingEditText, 0).commitContent(ContentPayload(InputContent(info)), flags, opts)
        }
    }
}
