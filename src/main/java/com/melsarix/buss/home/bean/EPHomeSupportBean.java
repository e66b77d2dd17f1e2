/*
 * Models the home-page support section: a bilingual group name plus a list of support items, each
 * with a title, a description and an icon link. Gson maps it from the "name" and "list" keys. The
 * section and its items are Parcelables; the name is parcelled as a nested object and the items as
 * a typed list rebuilt by the item CREATOR.
 */
package com.melsarix.buss.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EPHomeSupportBean extends HomeBaseBean implements Parcelable {

    @SerializedName("name")
    public EPGroupNameBean groupName;
    @SerializedName("list")
    public List<EPHomeSupportUnitBean> units;

    /**
     * The name is read before the list, the same order writeToParcel uses. A null list that was
     * written comes back null.
     */
    protected EPHomeSupportBean(Parcel in) {
        groupName = in.readParcelable(EPGroupNameBean.class.getClassLoader());
        units = in.createTypedArrayList(EPHomeSupportUnitBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(groupName, flags);
        // Items are written without a class name, so reading relies on
        // EPHomeSupportUnitBean.CREATOR to rebuild them.
        dest.writeTypedList(units);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EPHomeSupportBean> CREATOR = new Creator<EPHomeSupportBean>() {
        @Override
        public EPHomeSupportBean createFromParcel(Parcel in) {
            return new EPHomeSupportBean(in);
        }

        @Override
        public EPHomeSupportBean[] newArray(int size) {
            return new EPHomeSupportBean[size];
        }
    };

    public static class EPHomeSupportUnitBean extends HomeBaseBean implements Parcelable {
        @SerializedName("title")
        public String title;
        @SerializedName("des")
        public String description;
        @SerializedName("icon")
        public String iconUrl;

        public EPHomeSupportUnitBean() {
        }

        /**
         * The reads of title, description, then icon link must follow the write order in
         * writeToParcel.
         */
        protected EPHomeSupportUnitBean(Parcel in) {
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

        /**
         * Used by EPHomeSupportBean to restore each item from its typed list.
         */
        public static final Creator<EPHomeSupportUnitBean> CREATOR = new Creator<EPHomeSupportUnitBean>() {
            @Override
            public EPHomeSupportUnitBean createFromParcel(Parcel in) {
                return new EPHomeSupportUnitBean(in);
            }

            @Override
            public EPHomeSupportUnitBean[] newArray(int size) {
                return new EPHomeSupportUnitBean[size];
            }
        };
    }
}
