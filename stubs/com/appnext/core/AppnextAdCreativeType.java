/*
 * Plain stand-in for the Appnext SDK's creative types (ad services are not rebuilt here).
 */
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
