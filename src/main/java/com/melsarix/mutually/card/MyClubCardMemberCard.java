/*
 * Describes one member of a club card: identity and membership strings, a float balance, display
 * state and tip styling, timestamps kept as strings, and a list of ServiceCard entries. Gson maps
 * the snake_case JSON keys through SerializedName, and the whole object also travels as a
 * Parcelable. The Parcel order differs from the declaration order (balance comes first, category
 * and type near the end), so reader and writer must be kept in step with each other rather than
 * with the field list.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyClubCardMemberCard extends BaseCard {

    public static final Parcelable.Creator<MyClubCardMemberCard> CREATOR = new Parcelable.Creator<MyClubCardMemberCard>() {
        @Override
        public MyClubCardMemberCard createFromParcel(Parcel in) {
            return new MyClubCardMemberCard(in);
        }

        @Override
        public MyClubCardMemberCard[] newArray(int i) {
            return new MyClubCardMemberCard[i];
        }
    };

    public String category;
    public String type;
    /**
     * A float, so it is parceled with writeFloat and readFloat rather than as a string like the
     * other scalar values.
     */
    public float balance;
    public String state;
    public String name;
    @SerializedName("idcard_secret")
    public String idcardSecret;
    @SerializedName("member_no")
    public String memberNo;
    @SerializedName("state_str")
    public String stateStr;
    @SerializedName("state_color")
    public String stateColor;
    @SerializedName("tips_color")
    public String tipsColor;
    @SerializedName("tips_icon")
    public String tipsIcon;
    public String tips;
    @SerializedName("started_at")
    public String startedAt;
    @SerializedName("server_time")
    public String serverTime;
    /**
     * Parceled as a typed list and rebuilt with ServiceCard.CREATOR; a null list stays null after
     * the round trip.
     */
    public List<ServiceCard> services;
    /**
     * Parceled last, after type, and carries no SerializedName mapping.
     */
    public String projectUuid;

    public MyClubCardMemberCard() {
        super();
    }

    protected MyClubCardMemberCard(Parcel in) {
        super(in);
        // Order here is balance, state, name, memberNo, idcardSecret, startedAt, serverTime,
        // services, then the state and tip strings, category, type and projectUuid; it must match
        // writeToParcel line for line.
        this.balance = in.readFloat();
        this.state = in.readString();
        this.name = in.readString();
        this.memberNo = in.readString();
        this.idcardSecret = in.readString();
        this.startedAt = in.readString();
        this.serverTime = in.readString();
        this.services = in.createTypedArrayList(ServiceCard.CREATOR);
        this.stateStr = in.readString();
        this.stateColor = in.readString();
        this.tipsColor = in.readString();
        this.tipsIcon = in.readString();
        this.tips = in.readString();
        this.category = in.readString();
        this.type = in.readString();
        this.projectUuid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.balance);
        dest.writeString(this.state);
        dest.writeString(this.name);
        dest.writeString(this.memberNo);
        dest.writeString(this.idcardSecret);
        dest.writeString(this.startedAt);
        dest.writeString(this.serverTime);
        // The list sits between the strings, so any change to how it is written shifts every field
        // read after it.
        dest.writeTypedList(this.services);
        dest.writeString(this.stateStr);
        dest.writeString(this.stateColor);
        dest.writeString(this.tipsColor);
        dest.writeString(this.tipsIcon);
        dest.writeString(this.tips);
        dest.writeString(this.category);
        dest.writeString(this.type);
        dest.writeString(this.projectUuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
