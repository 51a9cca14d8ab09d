// Stand-in for transport-runtime; it counts the schedulings asked for, not the library.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    public int schedulings;

    public static Object a(WorkInitializer initializer) {
        initializer.schedulings++;
        return null;
    }

    public static void b(WorkInitializer initializer) {
        a(initializer);
    }
}
