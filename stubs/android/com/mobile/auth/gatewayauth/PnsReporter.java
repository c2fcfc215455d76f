// Stand-in for the one-key sign-in SDK (com.mobile.auth.gatewayauth): its log reporter.
package com.mobile.auth.gatewayauth;

/** The SDK's log switch; this stand-in writes no logs of its own. */
public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
