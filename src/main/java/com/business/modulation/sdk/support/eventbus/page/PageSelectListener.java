/*
 * Receives the position of a newly selected page from PageSelectRegistry.
 */
package com.business.modulation.sdk.support.eventbus.page;

public interface PageSelectListener {
    void onPageSelected(int position);
}
