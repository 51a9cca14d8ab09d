// Stand-in for Flutter's WebView plugin, not the library.
package io.flutter.plugins.webviewflutter;

import java.util.List;

import messaging.Reply;

public class e_2 {
    public static void b(GeneratedAndroidWebView.DownloadListenerHostApi api, Object message, Reply reply) {
        reply.reply(api.call((List<?>) message));
    }
}
