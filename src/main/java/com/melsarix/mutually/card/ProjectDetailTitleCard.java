/*
 * Describes a title row with optional action text and an action policy, and it is Parcelable.
 * Three constructors cover a bare card, a title only, and a title with an action, and any field
 * not passed stays null.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 标题
 */

public class ProjectDetailTitleCard extends BaseCard implements Parcelable {
    public String title;
    public String actionText;
    public String actionPolicy;

    public ProjectDetailTitleCard() {
    }

    /**
     * actionText and actionPolicy stay null with this constructor.
     */
    public ProjectDetailTitleCard(String title) {
        this.title = title;
    }

    public ProjectDetailTitleCard(String title, String actionText, String actionPolicy) {
        this.title = title;
        this.actionText = actionText;
        this.actionPolicy = actionPolicy;
    }

    /**
     * The read order title, actionText, actionPolicy mirrors writeToParcel, and changing one side
     * without the other shifts values between fields.
     */
    protected ProjectDetailTitleCard(Parcel in) {
        super(in);
        this.title = in.readString();
        this.actionText = in.readString();
        this.actionPolicy = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.actionText);
        dest.writeString(this.actionPolicy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to recreate cards and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<ProjectDetailTitleCard> CREATOR = new Parcelable.Creator<ProjectDetailTitleCard>() {
        @Override
        public ProjectDetailTitleCard createFromParcel(Parcel source) {
            return new ProjectDetailTitleCard(source);
        }

        @Override
        public ProjectDetailTitleCard[] newArray(int size) {
            return new ProjectDetailTitleCard[size];
        }
    };
}
