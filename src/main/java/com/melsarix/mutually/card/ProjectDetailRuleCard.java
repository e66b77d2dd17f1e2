/*
 * Holds a rule entry's title, content and policy strings and can be sent through a Parcel. The
 * three-argument constructor fills every field at once, while the empty one leaves them null for
 * later assignment.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 规则
 */

public class ProjectDetailRuleCard extends BaseCard {

    public String title;
    public String content;
    public String policy;

    public ProjectDetailRuleCard() {
    }

    public ProjectDetailRuleCard(String title, String content, String policy) {
        this.title = title;
        this.content = content;
        this.policy = policy;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, after the base card data, and
     * a null string written out comes back as null.
     */
    protected ProjectDetailRuleCard(Parcel in) {
        super(in);
        this.title = in.readString();
        this.content = in.readString();
        this.policy = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.policy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so Android can recreate the card.
     */
    public static final Parcelable.Creator<ProjectDetailRuleCard> CREATOR = new Parcelable.Creator<ProjectDetailRuleCard>() {
        @Override
        public ProjectDetailRuleCard createFromParcel(Parcel source) {
            return new ProjectDetailRuleCard(source);
        }

        @Override
        public ProjectDetailRuleCard[] newArray(int size) {
            return new ProjectDetailRuleCard[size];
        }
    };
}
