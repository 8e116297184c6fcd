/*
 * Plain stand-in for the Appnext SDK's entry point (ad services are not rebuilt here).
 */
package com.appnext.base;

import android.content.Context;

public class Appnext {

    public static void init(Context context) {
    }
}
