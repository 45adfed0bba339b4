/* Stand-in for Facebook Audience Network (an ad service): it never loads an ad and calls no listener. */
package com.facebook.ads;

public interface Ad {
}
