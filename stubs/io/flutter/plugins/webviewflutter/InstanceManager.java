// Stand-in for Flutter's WebView plugin; it counts the clean-ups asked for, not the library.
package io.flutter.plugins.webviewflutter;

public class InstanceManager {
    public int cleanUps;

    public static void a(InstanceManager manager) {
        manager.cleanUps++;
    }
}
