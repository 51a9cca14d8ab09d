// Stand-in for Crashlytics, not the library.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;

public class RemoteConfigDeferredProxy {
    public static void a(CrashlyticsRemoteConfigListener listener, Provider<FirebaseRemoteConfigInterop> provider) {
        provider.get().registerRolloutsStateSubscriber("firebase", listener);
    }
}
