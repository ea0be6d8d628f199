// Stand-in for the ad SDK's app-wall banner: a type only (the deprecated adman callbacks name it).
package com.my.target.nativeads.banners;

public class NativeAppwallBanner {
}
