/*
 * An empty class, with no fields and no behaviour.
 */
package com.business.modulation.sdk.export.view;

public class EmptyTabView {
}
