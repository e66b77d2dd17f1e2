/*
 * A parcelable card for a pay-type row: an int icon, the pay type's name and an action text,
 * carried after the BaseCard fields.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The pay-type row: its icon, the pay type's name and an action text beside it.
 */
public class ActionPayCard extends BaseCard {

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild the card and to make
     * typed arrays.
     */
    public static final Parcelable.Creator<ActionPayCard> CREATOR = new Parcelable.Creator<ActionPayCard>() {
        @Override
        public ActionPayCard createFromParcel(Parcel in) {
            return new ActionPayCard(in);
        }

        @Override
        public ActionPayCard[] newArray(int i) {
            return new ActionPayCard[i];
        }
    };

    public int icon;
    public String payType;
    public String action;

    public ActionPayCard(int icon, String payType, String action) {
        this.icon = icon;
        this.payType = payType;
        this.action = action;
    }

    /**
     * super(in) reads cardId, sort and uri first; the fields after it must be read in the order
     * writeToParcel writes them.
     */
    protected ActionPayCard(Parcel in) {
        super(in);
        this.icon = in.readInt();
        this.payType = in.readString();
        this.action = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.icon);
        dest.writeString(this.payType);
        dest.writeString(this.action);
    }
}
