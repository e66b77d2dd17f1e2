/*
 * Models the home-page question-and-answer section: a bilingual group name and a list of pairs,
 * where Gson maps "title" to the question and "content" to the answer. The section and each pair
 * are Parcelables. The name is written as a nested Parcelable and the pairs as a typed list
 * restored through the pair CREATOR.
 */
package com.melsarix.buss.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EPHomeQABean extends HomeBaseBean implements Parcelable {
    @SerializedName("name")
    public EPGroupNameBean groupName;
    @SerializedName("list")
    public List<EPQAUnitBean> units;

    public EPHomeQABean() {
    }

    /**
     * Name first, list second, mirroring writeToParcel. If the list was null when written, it is
     * null again after reading.
     */
    protected EPHomeQABean(Parcel in) {
        groupName = in.readParcelable(EPGroupNameBean.class.getClassLoader());
        units = in.createTypedArrayList(EPQAUnitBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(groupName, flags);
        // Each pair is written without its class name, so reading depends on EPQAUnitBean.CREATOR.
        dest.writeTypedList(units);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EPHomeQABean> CREATOR = new Creator<EPHomeQABean>() {
        @Override
        public EPHomeQABean createFromParcel(Parcel in) {
            return new EPHomeQABean(in);
        }

        @Override
        public EPHomeQABean[] newArray(int size) {
            return new EPHomeQABean[size];
        }
    };

    public static class EPQAUnitBean extends HomeBaseBean implements Parcelable {
        @SerializedName("title")
        public String question;
        @SerializedName("content")
        public String answer;

        public EPQAUnitBean() {
        }

        /**
         * The question is read before the answer, matching writeToParcel; reversing one side would
         * swap them.
         */
        protected EPQAUnitBean(Parcel in) {
            question = in.readString();
            answer = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(question);
            dest.writeString(answer);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Referenced by EPHomeQABean when it restores its typed list of pairs.
         */
        public static final Creator<EPQAUnitBean> CREATOR = new Creator<EPQAUnitBean>() {
            @Override
            public EPQAUnitBean createFromParcel(Parcel in) {
                return new EPQAUnitBean(in);
            }

            @Override
            public EPQAUnitBean[] newArray(int size) {
                return new EPQAUnitBean[size];
            }
        };
    }
}
