// Stand-in for the ad service's SDK: any ad.
package com.facebook.ads;

public interface Ad {
}
