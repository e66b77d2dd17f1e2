/*
 * Extends ProjectDetailRuleCard with a content colour and an item total, both parceled as ints
 * after whatever the parent writes.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

public class MSPProjectDetailRuleItemCard extends ProjectDetailRuleCard {

    public static final Parcelable.Creator<MSPProjectDetailRuleItemCard> CREATOR = new Parcelable.Creator<MSPProjectDetailRuleItemCard>() {
        @Override
        public MSPProjectDetailRuleItemCard createFromParcel(Parcel in) {
            return new MSPProjectDetailRuleItemCard(in);
        }

        @Override
        public MSPProjectDetailRuleItemCard[] newArray(int i) {
            return new MSPProjectDetailRuleItemCard[i];
        }
    };

    public int contentColor;
    public int itemTotal;

    /**
     * The total argument is stored in itemTotal; title, content and policy go to the parent
     * constructor.
     */
    public MSPProjectDetailRuleItemCard(String title, String content, String policy, int contentColor, int total) {
        super(title, content, policy);
        this.contentColor = contentColor;
        this.itemTotal = total;
    }

    /**
     * Calls super(in) first so the parent consumes its own fields, then reads contentColor and
     * itemTotal in the order writeToParcel writes them.
     */
    public MSPProjectDetailRuleItemCard(Parcel in) {
        super(in);
        this.contentColor = in.readInt();
        this.itemTotal = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's fields; swapping these two lines without swapping the reads
        // would exchange colour and total on the receiving side.
        dest.writeInt(this.contentColor);
        dest.writeInt(this.itemTotal);
    }
}
