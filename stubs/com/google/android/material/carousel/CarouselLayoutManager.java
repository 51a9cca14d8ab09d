// Stand-in for Material; it counts the refreshes asked for, not the library.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    public int refreshes;

    public void l0() {
        refreshes++;
    }
}
