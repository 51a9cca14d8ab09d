/*
 * Holds a toast to show, or null when there is none.
 */
package app.dispatch

import android.widget.Toast

class ToastHolder(val toast: Toast?)
