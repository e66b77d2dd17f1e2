/*
 * Declares an empty public class with no fields or methods.
 */
package com.business.modulation.sdk.support.vipscore;

public class VipScoreMarker {
}
