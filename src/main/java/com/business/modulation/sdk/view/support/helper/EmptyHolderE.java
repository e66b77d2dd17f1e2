/*
 * Declares an empty public class with no fields or methods.
 */
package com.business.modulation.sdk.view.support.helper;

public class EmptyHolderE {
}
