// Stand-in for the ad service's SDK, which is not served: only the error codes that listeners get.
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
        NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST
    }
}
