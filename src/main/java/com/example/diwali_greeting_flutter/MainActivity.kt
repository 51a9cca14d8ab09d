/*
 * Flutter activity that, once the superclass has created it, registers a CallbackAdapter of kind 0
 * around itself under the wallpaper channel name.
 */
package com.example.diwali_greeting_flutter

import android.os.Bundle
import app.dispatch.CallbackAdapter
import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMethodHandler(CHANNEL, CallbackAdapter(this, 0))
    }

    companion object {
        const val CHANNEL = "com.example.diwali_greeting_flutter/wallpaper"
    }
}
