// Stand-in for Material; it counts the updates asked for, not the library.
package com.google.android.material.timepicker;

public class e_2 {
    public int updates;

    public void m() {
        updates++;
    }
}
