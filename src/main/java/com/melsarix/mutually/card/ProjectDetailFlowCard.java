/*
 * Describes one step of a flow with title, content, policy and an int position, parceled in that
 * order after the base fields. The public constants top, middle and bottom (0, 1 and 2) sit beside
 * position.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 流程的Card
 *
 */
public class ProjectDetailFlowCard extends BaseCard {

    /**
     * Declared from bottom down to top, but the values rise from top at 0 to bottom at 2.
     */
    public static final int bottom = 2;
    public static final int middle = 1;
    public static final int top = 0;

    public static final Parcelable.Creator<ProjectDetailFlowCard> CREATOR = new Parcelable.Creator<ProjectDetailFlowCard>() {
        @Override
        public ProjectDetailFlowCard createFromParcel(Parcel in) {
            return new ProjectDetailFlowCard(in);
        }

        @Override
        public ProjectDetailFlowCard[] newArray(int i) {
            return new ProjectDetailFlowCard[i];
        }
    };

    public String title;
    public String content;
    public String policy;
    /**
     * Neither public constructor sets position, so it stays 0, the value of top, until it is
     * assigned; it is still parceled and restored.
     */
    public int position;


    public ProjectDetailFlowCard(String title, String content,String policy) {
        this.title = title;
        this.content = content;
        this.policy=policy;
    }

    public ProjectDetailFlowCard() {
        super();
    }

    /**
     * Reads title, content, policy and position after the base fields, in the order writeToParcel
     * writes them.
     */
    protected ProjectDetailFlowCard(Parcel in) {
        super(in);
        this.title = in.readString();
        this.content = in.readString();
        this.policy=in.readString();
        this.position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.policy);
        dest.writeInt(this.position);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
