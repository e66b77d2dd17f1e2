package com.melsarix.lib.event;

/**
 * Asks the club-card page to update a card's description.
 */
public class ShowDialogEvent {
    public final String id;
    public final String desc;

    public ShowDialogEvent(String id, String desc) {
        this.id = id;
        this.desc = desc;
    }
}
