/*
 * Empty marker interface with no methods; types implement it only to carry the tag.
 */
package com.priravan.usercenter.sdk.inter;

public interface SdkMarker {
}
