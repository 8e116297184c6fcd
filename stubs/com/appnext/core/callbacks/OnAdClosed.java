/*
 * Plain stand-in for the Appnext SDK's ad-closed callback (ad services are not rebuilt here).
 */
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
