/*
 * Models the home-page service section: a bilingual group name and a list of service entries, each
 * with a title, a picture link from "image" and a description. Gson fills it, and both levels are
 * Parcelables. The section parcels its name as a nested Parcelable and its entries as a typed list
 * rebuilt by the entry CREATOR.
 */
package com.melsarix.buss.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EPHomeServiceBean extends HomeBaseBean implements Parcelable {

    @SerializedName("name")
    public EPGroupNameBean groupName;
    @SerializedName("list")
    public List<EPHomeServiceUnitBean> units;

    /**
     * Reads the name before the list, matching writeToParcel. A list written as null is restored
     * as null rather than as an empty list.
     */
    protected EPHomeServiceBean(Parcel in) {
        groupName = in.readParcelable(EPGroupNameBean.class.getClassLoader());
        units = in.createTypedArrayList(EPHomeServiceUnitBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(groupName, flags);
        // The entries are written without class names, so the constructor must use
        // EPHomeServiceUnitBean.CREATOR to read them.
        dest.writeTypedList(units);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EPHomeServiceBean> CREATOR = new Creator<EPHomeServiceBean>() {
        @Override
        public EPHomeServiceBean createFromParcel(Parcel in) {
            return new EPHomeServiceBean(in);
        }

        @Override
        public EPHomeServiceBean[] newArray(int size) {
            return new EPHomeServiceBean[size];
        }
    };

    public static class EPHomeServiceUnitBean extends HomeBaseBean implements Parcelable {
        @SerializedName("title")
        public String title;
        @SerializedName("image")
        public String pictureUrl;
        @SerializedName("des")
        public String description;

        public EPHomeServiceUnitBean() {
        }

        /**
         * Here the order is title, picture link, then description, which differs from the sibling
         * unit beans; it must match this class's own writeToParcel.
         */
        protected EPHomeServiceUnitBean(Parcel in) {
            title = in.readString();
            pictureUrl = in.readString();
            description = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(pictureUrl);
            dest.writeString(description);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Supplies the outer bean's createTypedArrayList with the way to rebuild each service
         * entry.
         */
        public static final Creator<EPHomeServiceUnitBean> CREATOR = new Creator<EPHomeServiceUnitBean>() {
            @Override
            public EPHomeServiceUnitBean createFromParcel(Parcel in) {
                return new EPHomeServiceUnitBean(in);
            }

            @Override
            public EPHomeServiceUnitBean[] newArray(int size) {
                return new EPHomeServiceUnitBean[size];
            }
        };
    }
}
