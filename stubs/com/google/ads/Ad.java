// Stand-in for the ad service's SDK, which is not served: an ad that a listener hears about.
package com.google.ads;

public interface Ad {
}
