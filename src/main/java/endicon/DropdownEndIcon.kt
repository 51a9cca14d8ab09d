/*
 * Ties an autocomplete field to a checkable end icon, with a dirty flag for its dropdown popup.
 */
package endicon

import android.widget.AutoCompleteTextView
import android.widget.Checkable

class DropdownEndIcon(val autoCompleteTextView: AutoCompleteTextView, private val endIcon: Checkable) {
    var dropdownPopupDirty = false

    fun setEndIconChecked(checked: Boolean) {
        endIcon.isChecked = checked
    }
}
