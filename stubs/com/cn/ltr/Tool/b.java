// Stand-in for an obfuscated outside class that every activity calls first in onCreate. Nothing in
// the project says what it does or reads a result from it, so this does nothing.
package com.cn.ltr.Tool;

import android.app.Activity;

public class b {
    public static void a(Activity activity) {
    }
}
