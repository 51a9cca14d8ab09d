// Stand-in for Material; its drag helper settles in the steps it is given, not the library.
package com.google.android.material.sidesheet;

public class SideSheetBehavior<V> {
    public DragHelper i;
    public int h;

    public void r(int state) {
        h = state;
    }

    public static class DragHelper {
        public int steps;

        public boolean continueSettling() {
            return --steps > 0;
        }
    }
}
