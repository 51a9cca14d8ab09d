// Stand-in for Crashlytics, not the library.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    public CrashlyticsNativeComponent component;

    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider<CrashlyticsNativeComponent> provider) {
        proxy.component = provider.get();
    }
}
