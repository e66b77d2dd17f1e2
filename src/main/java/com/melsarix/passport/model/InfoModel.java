/*
 * Holds the request body of the account-information query (auth type and platform, under their
 * JSON names), its reply type, and the callback type that receives the reply. The reply is
 * Parcelable so it can be put in a saved-state bundle.
 */
package com.melsarix.passport.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.passport.service.BaseServiceCallback;

/**
 * The older screens' query of a platform's account information; the login screen keeps the reply
 * across recreation.
 */
public interface InfoModel {

    class Request {
        @SerializedName("auth_type")
        public String authType;
        @SerializedName("platform")
        public String platform;
    }

    /**
     * The reply has no fields, so writing and reading the parcel store nothing and a restored
     * reply is empty.
     */
    class Result implements Parcelable {

        public Result() {
        }

        protected Result(Parcel in) {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                return new Result(in);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }

    class Callback extends BaseServiceCallback<Result> {
    }
}
