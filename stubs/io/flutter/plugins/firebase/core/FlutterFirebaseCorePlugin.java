// Stand-in for Flutter's Firebase core plugin, not the library.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;

public class FlutterFirebaseCorePlugin {
    public static void h(GeneratedAndroidFirebaseCore.Result result, Task task) {
        if (task.isSuccessful()) result.success(task.getResult());
        else result.error(task.getException());
    }
}
