/*
 * Models a home-page section of advantage entries: a bilingual group name plus a list of units,
 * each with a title, a description and an icon link, mapped by Gson from the "name" and "list"
 * keys. Both the section and each unit travel as Parcelables. The section writes its name as a
 * nested Parcelable and its units as a typed list, which the unit CREATOR rebuilds on the reading
 * side.
 */
package com.melsarix.buss.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EPHomeAdvantageBean extends HomeBaseBean implements Parcelable {

    @SerializedName("name")
    public EPGroupNameBean groupName;
    @SerializedName("list")
    public List<EPHomeAdvantageUnitBean> units;

    /**
     * Reads the name first and the list second, matching writeToParcel. The class loader of
     * EPGroupNameBean lets readParcelable resolve that type, and a list written as null comes back
     * as null, not empty.
     */
    protected EPHomeAdvantageBean(Parcel in) {
        groupName = in.readParcelable(EPGroupNameBean.class.getClassLoader());
        units = in.createTypedArrayList(EPHomeAdvantageUnitBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(groupName, flags);
        // writeTypedList stores only each unit's own fields with no class name, so the read side
        // needs EPHomeAdvantageUnitBean.CREATOR to know the element type.
        dest.writeTypedList(units);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EPHomeAdvantageBean> CREATOR = new Creator<EPHomeAdvantageBean>() {
        @Override
        public EPHomeAdvantageBean createFromParcel(Parcel in) {
            return new EPHomeAdvantageBean(in);
        }

        @Override
        public EPHomeAdvantageBean[] newArray(int size) {
            return new EPHomeAdvantageBean[size];
        }
    };

    public static class EPHomeAdvantageUnitBean extends HomeBaseBean implements Parcelable {
        @SerializedName("title")
        public String title;
        @SerializedName("des")
        public String description;
        @SerializedName("icon")
        public String iconUrl;

        public EPHomeAdvantageUnitBean() {
        }

        /**
         * The field order of title, description, then icon link must stay the same as in
         * writeToParcel below.
         */
        protected EPHomeAdvantageUnitBean(Parcel in) {
            title = in.readString();
            description = in.readString();
            iconUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(iconUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<EPHomeAdvantageUnitBean> CREATOR = new Creator<EPHomeAdvantageUnitBean>() {
            @Override
            public EPHomeAdvantageUnitBean createFromParcel(Parcel in) {
                return new EPHomeAdvantageUnitBean(in);
            }

            @Override
            public EPHomeAdvantageUnitBean[] newArray(int size) {
                return new EPHomeAdvantageUnitBean[size];
            }
        };
    }
}
