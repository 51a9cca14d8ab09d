// Stand-in for Flutter's WebView plugin, not the library.
package io.flutter.plugins.webviewflutter;

import java.util.List;

import messaging.Reply;

public class d_2 {
    public static void b(GeneratedAndroidWebView.CustomViewCallbackHostApi api, Object message, Reply reply) {
        reply.reply(api.call((List<?>) message));
    }
}
