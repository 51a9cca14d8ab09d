// Stand-in for Crashlytics, not the library.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
