/*
 * Collects the members to submit as a list of MemberBean entries, each holding a name, an identity
 * number and a project id. Gson serializes these under the keys name, idcard and uuid. Callers
 * build the bean with the no-arg constructor and append through addMember, and MemberBean can also
 * pass between Android components as a Parcelable.
 */
package com.melsarix.mutually.join;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.LinkedList;
import java.util.List;

public class AddMembersBean extends BaseBean {

    public AddMembersBean() {
    }

    /**
     * Appends in call order with no check for null, empty or duplicate values, so validation has
     * to happen before this call.
     */
    public void addMember(String name, String identity, String projectId) {
        data.add(new MemberBean(name, identity, projectId));
    }

    public static class MemberBean extends BaseBean implements Parcelable {
        private MemberBean(String name, String identity, String projectId) {
            this.name = name;
            this.identity = identity;
            this.projectId = projectId;
        }

        /**
         * Reads the three strings in the same order writeToParcel writes them; changing one order
         * without the other would swap fields on restore.
         */
        protected MemberBean(Parcel in) {
            name = in.readString();
            identity = in.readString();
            projectId = in.readString();
        }

        @SerializedName("name")
        public String name;

        @SerializedName("idcard")
        public String identity;

        @SerializedName("uuid")
        public String projectId;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(identity);
            dest.writeString(projectId);
        }

        /**
         * 必须要实现"CREATOR"
         */
        public static final Parcelable.Creator<MemberBean> CREATOR = new Parcelable.Creator<MemberBean>() {
            @Override
            public MemberBean createFromParcel(Parcel source) {
                return new MemberBean(source);
            }

            @Override
            public MemberBean[] newArray(int size) {
                return new MemberBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public final List<MemberBean> data = new LinkedList<>();
}
