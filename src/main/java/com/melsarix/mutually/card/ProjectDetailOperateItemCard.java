/*
 * Represents one operation entry with image, title and policy strings, parceled after the base
 * fields. It is decoded through CREATOR, which MSPProjectDetailOperateCard uses to rebuild its
 * item list.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectDetailOperateItemCard extends BaseCard implements Parcelable {

    public static final Parcelable.Creator<ProjectDetailOperateItemCard> CREATOR = new Parcelable.Creator<ProjectDetailOperateItemCard>() {
        @Override
        public ProjectDetailOperateItemCard createFromParcel(Parcel in) {
            return new ProjectDetailOperateItemCard(in);
        }

        @Override
        public ProjectDetailOperateItemCard[] newArray(int i) {
            return new ProjectDetailOperateItemCard[i];
        }
    };

    public String image;
    public String title;
    public String policy;

    /**
     * Reads image, title and policy in writeToParcel's order; because items are parceled back to
     * back in the owning list, a mismatch here would also corrupt every later item.
     */
    protected ProjectDetailOperateItemCard(Parcel in) {
        super(in);
        this.image = in.readString();
        this.title = in.readString();
        this.policy = in.readString();
    }

    /**
     * Leaves image, title and policy null.
     */
    public ProjectDetailOperateItemCard() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.image);
        dest.writeString(this.title);
        dest.writeString(this.policy);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
