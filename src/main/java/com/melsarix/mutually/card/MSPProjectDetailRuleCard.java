/*
 * Holds a titled list of MSPProjectDetailRuleItemCard rules. It is built either from a title and
 * list or from a Parcel, where the list travels as a typed list decoded with the item type's
 * CREATOR.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MSPProjectDetailRuleCard extends BaseCard implements Parcelable {

    public static final Parcelable.Creator<MSPProjectDetailRuleCard> CREATOR = new Parcelable.Creator<MSPProjectDetailRuleCard>() {
        @Override
        public MSPProjectDetailRuleCard createFromParcel(Parcel in) {
            return new MSPProjectDetailRuleCard(in);
        }

        @Override
        public MSPProjectDetailRuleCard[] newArray(int i) {
            return new MSPProjectDetailRuleCard[i];
        }
    };

    public String title;
    public List<MSPProjectDetailRuleItemCard> items;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * in this card.
     */
    public MSPProjectDetailRuleCard(String title, List<MSPProjectDetailRuleItemCard> items) {
        this.title = title;
        this.items = items;
    }

    protected MSPProjectDetailRuleCard(Parcel in) {
        super(in);
        this.title = in.readString();
        // Each element is rebuilt through MSPProjectDetailRuleItemCard.CREATOR, which reads the
        // parent item fields and then its two ints; a null list written by writeTypedList reads
        // back as null.
        this.items = in.createTypedArrayList(MSPProjectDetailRuleItemCard.CREATOR);
    }

    public MSPProjectDetailRuleCard() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeTypedList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
