/*
 * Groups a title with a list of ProjectDetailOperateItemCard entries and parcels both after the
 * base fields, storing the list so that it can be decoded through that item type's CREATOR.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MSPProjectDetailOperateCard extends BaseCard implements Parcelable {

    public static final Parcelable.Creator<MSPProjectDetailOperateCard> CREATOR = new Parcelable.Creator<MSPProjectDetailOperateCard>() {
        @Override
        public MSPProjectDetailOperateCard createFromParcel(Parcel in) {
            return new MSPProjectDetailOperateCard(in);
        }

        @Override
        public MSPProjectDetailOperateCard[] newArray(int i) {
            return new MSPProjectDetailOperateCard[i];
        }
    };

    public String title;
    public List<ProjectDetailOperateItemCard> items;

    protected MSPProjectDetailOperateCard(Parcel in) {
        super(in);
        this.title = in.readString();
        // createTypedArrayList rebuilds each element with ProjectDetailOperateItemCard.CREATOR; a
        // list written as null comes back as null, and an empty list comes back empty.
        this.items = in.createTypedArrayList(ProjectDetailOperateItemCard.CREATOR);
    }

    public MSPProjectDetailOperateCard() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        // writeTypedList calls each item's own writeToParcel; the element type written here must
        // match the CREATOR used when reading, or the stream is misread.
        dest.writeTypedList(this.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
