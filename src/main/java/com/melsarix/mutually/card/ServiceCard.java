/*
 * Describes one service entry with expiry and start times, an icon with its text and text colour,
 * an id, a usage flag, a name and a policy, all kept as strings with snake_case names. The card is
 * Parcelable: the nine strings are written after the base card data in declaration order, and the
 * Parcel constructor reads them in that same order.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 组件服务
 */

public class ServiceCard extends BaseCard {
    public String expired_at;
    public String icon;
    public String icon_text;
    public String icon_text_color;
    public String id;
    public String is_used;
    public String name;
    public String policy;
    public String started_at;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.expired_at);
        dest.writeString(this.icon);
        dest.writeString(this.icon_text);
        dest.writeString(this.icon_text_color);
        dest.writeString(this.id);
        dest.writeString(this.is_used);
        dest.writeString(this.name);
        dest.writeString(this.policy);
        dest.writeString(this.started_at);
    }

    public ServiceCard() {
    }

    /**
     * Reads the nine strings in the order writeToParcel writes them, so adding a field means
     * adding it at the same position on both sides.
     */
    protected ServiceCard(Parcel in) {
        super(in);
        this.expired_at = in.readString();
        this.icon = in.readString();
        this.icon_text = in.readString();
        this.icon_text_color = in.readString();
        this.id = in.readString();
        this.is_used = in.readString();
        this.name = in.readString();
        this.policy = in.readString();
        this.started_at = in.readString();
    }

    public static final Parcelable.Creator<ServiceCard> CREATOR = new Parcelable.Creator<ServiceCard>() {
        @Override
        public ServiceCard createFromParcel(Parcel source) {
            return new ServiceCard(source);
        }

        @Override
        public ServiceCard[] newArray(int size) {
            return new ServiceCard[size];
        }
    };
}
