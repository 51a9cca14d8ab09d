// Stand-in for Firebase Sessions, not the library.
package com.google.firebase.sessions;

public class SessionEvent {
}
