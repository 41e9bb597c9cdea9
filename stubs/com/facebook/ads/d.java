// Stand-in for the ad service's SDK (obfuscated names as the app calls them): an ad error.
package com.facebook.ads;

public class d {
}
