// Stand-in for the Facebook Audience Network SDK (not available here): why an ad failed.
package com.facebook.ads;

public class AdError {
}
