/*
 * Models the home-page contact section: a bilingual group name and a list of entries, each with a
 * title, a description and an action target read from the "policy" key. Gson fills it from JSON,
 * and both levels are Parcelables. The outer bean writes the name as a nested Parcelable and the
 * entries as a typed list rebuilt through the entry CREATOR.
 */
package com.melsarix.buss.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EPHomeContactBean extends HomeBaseBean implements Parcelable {

    @SerializedName("name")
    public EPGroupNameBean groupName;
    @SerializedName("list")
    public List<EPHomeContactUnitBean> units;

    public EPHomeContactBean() {
    }

    /**
     * Reads the name, then the list, in the same order writeToParcel writes them. A units list
     * that was null when written is restored as null.
     */
    protected EPHomeContactBean(Parcel in) {
        groupName = in.readParcelable(EPGroupNameBean.class.getClassLoader());
        units = in.createTypedArrayList(EPHomeContactUnitBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(groupName, flags);
        // Only the entries' own fields are written, without a class name, which is why the
        // constructor reads them with EPHomeContactUnitBean.CREATOR.
        dest.writeTypedList(units);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EPHomeContactBean> CREATOR = new Creator<EPHomeContactBean>() {
        @Override
        public EPHomeContactBean createFromParcel(Parcel in) {
            return new EPHomeContactBean(in);
        }

        @Override
        public EPHomeContactBean[] newArray(int size) {
            return new EPHomeContactBean[size];
        }
    };

    public static class EPHomeContactUnitBean extends HomeBaseBean implements Parcelable {
        @SerializedName("title")
        public String title;
        @SerializedName("des")
        public String description;
        @SerializedName("policy")
        public String actionUri;

        public EPHomeContactUnitBean() {
        }

        /**
         * The order of title, description, then action target must match writeToParcel exactly, or
         * the values land in the wrong fields.
         */
        protected EPHomeContactUnitBean(Parcel in) {
            title = in.readString();
            description = in.readString();
            actionUri = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(actionUri);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each entry.
         */
        public static final Creator<EPHomeContactUnitBean> CREATOR = new Creator<EPHomeContactUnitBean>() {
            @Override
            public EPHomeContactUnitBean createFromParcel(Parcel in) {
                return new EPHomeContactUnitBean(in);
            }

            @Override
            public EPHomeContactUnitBean[] newArray(int size) {
                return new EPHomeContactUnitBean[size];
            }
        };
    }
}
