// Stand-in for the Amazon Mobile Ads SDK, which no registry serves: an ad that a request is about.
package com.amazon.device.ads;

public interface Ad {
}
