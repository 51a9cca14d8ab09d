// Stand-in for a Flutter platform view; it keeps the flag it is given, not the library.
package io.flutter.plugin.platform;

public class w_2 {
    public Boolean flag;

    public void i(boolean value) {
        flag = value;
    }
}
