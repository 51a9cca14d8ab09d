// Stand-in for Flutter's FlutterActivity, not the library: a handler per channel, and no engine.
package io.flutter.embedding.android;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import messaging.MethodHandler;
import messaging.MethodInvocation;
import messaging.MethodResult;

public class FlutterActivity extends Activity {
    private final Map<String, MethodHandler> handlers = new HashMap<>();

    public void setMethodHandler(String channel, MethodHandler handler) {
        handlers.put(channel, handler);
    }

    /** Plays a call of the Dart side. */
    public void invokeMethod(String channel, MethodInvocation call, MethodResult result) {
        MethodHandler handler = handlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(call, result);
    }
}
