/*
 * Describes the JSON for UserCenterService.getThirdpartyInfos. Request names one oauth_type, and
 * Result holds the bind details as a single string rather than a nested object. BindInfo, a
 * nickname and avatar pair, is a separate Parcelable type, and no field here links it to Result.
 */
package com.melsarix.passport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.model.base.BaseCallback;

/**
 * 获取第三方用户信息
 */
public interface UserThirdpartyBindInfoModel {

    class Request {
        @SerializedName("oauth_type")
        public String oauth_type;
    }

    class Result {
        @SerializedName("bind_detail_info")
        public String bind_detail_info;
    }

    class BindInfo implements Parcelable {
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as nickname, then avatar. The Parcel constructor reads them back in the same
            // order, so both must change together.
            dest.writeString(this.nickname);
            dest.writeString(this.avatar);
        }

        public BindInfo() {
        }

        protected BindInfo(Parcel in) {
            this.nickname = in.readString();
            this.avatar = in.readString();
        }

        public static final Parcelable.Creator<BindInfo> CREATOR = new Parcelable.Creator<BindInfo>() {
            @Override
            public BindInfo createFromParcel(Parcel source) {
                return new BindInfo(source);
            }

            @Override
            public BindInfo[] newArray(int size) {
                return new BindInfo[size];
            }
        };
    }


    class Callback extends BaseCallback<Result> {

    }

}
