// Stand-in for Crashlytics, not the library.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public interface CrashlyticsRemoteConfigListener extends RolloutsStateSubscriber {
}
