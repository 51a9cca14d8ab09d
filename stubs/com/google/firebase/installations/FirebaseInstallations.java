// Stand-in for Firebase Installations; it counts the registrations asked for, not the library.
package com.google.firebase.installations;

public class FirebaseInstallations {
    public int registrations;

    public static void d(FirebaseInstallations installations) {
        installations.registrations++;
    }
}
