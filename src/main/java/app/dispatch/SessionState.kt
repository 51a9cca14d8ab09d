/*
 * Marks whether a session has expired; it starts out false.
 */
package app.dispatch

class SessionState {
    var expired = false
}
