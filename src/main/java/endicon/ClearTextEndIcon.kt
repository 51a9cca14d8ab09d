/*
 * Shows or hides an icon by switching it between visible and gone.
 */
package endicon

import android.view.View

class ClearTextEndIcon(private val icon: View) {
    fun animateIcon(show: Boolean) {
        icon.visibility = if (show) View.VISIBLE else View.GONE
    }
}
