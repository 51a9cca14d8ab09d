// Stand-in for Flutter's WebView plugin, not the library.
package io.flutter.plugins.webviewflutter;

import java.util.List;

public class GeneratedAndroidWebView {
    public interface CustomViewCallbackHostApi {
        Object call(List<?> arguments);
    }

    public interface DownloadListenerHostApi {
        Object call(List<?> arguments);
    }

    public static class CustomViewCallbackFlutterApi {
        public interface Reply<T> {
            void reply(T reply);
        }

        public static void a(Reply reply, Object value) {
            reply.reply(value);
        }
    }

    public static class DownloadListenerFlutterApi {
        public interface Reply<T> {
            void reply(T reply);
        }

        public static void a(Reply reply, Object value) {
            reply.reply(value);
        }
    }
}
