/*
 * Plain stand-in for the Appnext SDK's BannerAdRequest (ad services are not rebuilt here).
 */
package com.appnext.banners;

public class BannerAdRequest {
}
