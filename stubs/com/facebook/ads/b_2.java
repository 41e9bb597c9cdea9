// Stand-in for the ad service's SDK (obfuscated names as the app calls them): any ad.
package com.facebook.ads;

public interface b_2 {
}
