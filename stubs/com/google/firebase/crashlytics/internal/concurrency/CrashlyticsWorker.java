// Stand-in for Crashlytics, not the library.
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CrashlyticsWorker {
    public static Object d(Runnable runnable, Task<?> task) {
        runnable.run();
        return null;
    }

    public static Task e(SuccessContinuation continuation, Task task) throws Exception {
        if (task.isSuccessful()) return continuation.then(task.getResult());
        return Tasks.forException(task.getException());
    }
}
