/*
 * Plain stand-in for the OneSignal push service (push services are not rebuilt here): starting it
 * does nothing.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public void init() {
        }
    }
}
