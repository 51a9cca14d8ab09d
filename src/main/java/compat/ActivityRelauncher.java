/*
 * Looks up hidden Activity fields and ActivityThread methods used to stop and relaunch an
 * activity, once when the class loads, each made accessible. A lookup that fails leaves its member
 * null instead of failing class loading, so any member may be null. The shared main-looper handler
 * lets callers post that work to the main thread.
 */
package compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Hidden members that relaunch an activity before API 28; null where absent. */
public final class ActivityRelauncher {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field tokenField = find(Activity.class, "mToken");
    public static final Field mainThreadField = find(Activity.class, "mMainThread");
    /**
     * Both performStopActivity signatures are looked up; the caller uses the three-argument one
     * when found and otherwise the two-argument one.
     */
    public static final Method stopMethodThreeArgs = find(null, "performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method stopMethodTwoArgs = find(null, "performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = find(null, "requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    /** The field of owner, or else the method of ActivityThread, made accessible. */
    @SuppressWarnings("unchecked")
    private static <T extends AccessibleObject> T find(Class<?> owner, String name, Class<?>... parameterTypes) {
        try {
            // getDeclaredField and getDeclaredMethod see only members declared on that class
            // itself, not inherited ones.
            AccessibleObject found = owner != null ? owner.getDeclaredField(name)
                    : Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameterTypes);
            found.setAccessible(true);
            // The unchecked cast holds only while a non-null owner is paired with a Field target
            // and a null owner with a Method target.
            return (T) found;
        } catch (Throwable e) {
            return null;
        }
    }
}
