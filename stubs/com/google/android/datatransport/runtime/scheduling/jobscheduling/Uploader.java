// Stand-in for transport-runtime; it counts the uploads asked for, not the library.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public int uploads;

    public static Object c(Uploader uploader) {
        uploader.uploads++;
        return null;
    }
}
