// Stand-in for Material, not the library.
package com.google.android.material.textfield;

import android.view.View;

public class TextInputLayout {
    public final View v;

    public TextInputLayout(View v) {
        this.v = v;
    }
}
