/*
 * Models the join-plan page response for Gson: the top-level bean holds an alert, a member card, a
 * footer with counters, a list of tips, an icons bar and plans. Nested static classes mirror the
 * nested JSON objects, and each field is bound to its key by SerializedName. AlertBean and
 * MemberBean also implement Parcelable so they can travel in a Bundle or Intent. Their write
 * methods and Parcel constructors must handle the fields in the same order.
 */
package com.melsarix.mutually.main.newJoin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.card.HomeFunctionCard;
import com.melsarix.mutually.card.NewHomePlansCard;

import java.util.List;

public class NewJoinPlanBean extends BaseBean{

    @SerializedName("alert")
    public AlertBean alert;
    @SerializedName("card")
    public CardBean card;
    @SerializedName("footer")
    public FooterBean footer;
    @SerializedName("tips")
    public List<TipsBean> tips;
    /**
     * Unlike CardBean.iconsBar, this list and plans are typed as card classes, so Gson builds the
     * card objects straight from the JSON elements.
     */
    @SerializedName("icons_bar")
    public List<HomeFunctionCard> iconsBar;
    @SerializedName("plans")
    public List<NewHomePlansCard> plans;

    public static class AlertBean extends BaseBean implements Parcelable {

        @SerializedName("title")
        public String title;
        @SerializedName("tips")
        public String tips;
        @SerializedName("content")
        public List<String> content;

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.tips);
            dest.writeStringList(this.content);
        }

        public AlertBean() {
        }

        protected AlertBean(Parcel in) {
            this.title = in.readString();
            this.tips = in.readString();
            // createStringArrayList returns null when a null list was written, so content can
            // still be null after unparcelling.
            this.content = in.createStringArrayList();
        }

        /**
         * Android looks up this field by name to rebuild an AlertBean from a Parcel; newArray
         * supplies typed arrays of the requested size.
         */
        public static final Parcelable.Creator<AlertBean> CREATOR = new Parcelable.Creator<AlertBean>() {
            @Override
            public AlertBean createFromParcel(Parcel source) {
                return new AlertBean(source);
            }

            @Override
            public AlertBean[] newArray(int size) {
                return new AlertBean[size];
            }
        };
    }

    public static class CardBean extends BaseBean {
        @SerializedName("member")
        public MemberBean member;
        @SerializedName("icons_bar")
        public List<HomeFunctionBean> iconsBar;
    }

    public static class MemberBean extends BaseBean implements Parcelable{

        @SerializedName("balance")
        public String balance;
        @SerializedName("state")
        public String state;
        @SerializedName("text")
        public String text;
        @SerializedName("url")
        public String url;
        @SerializedName("policy")
        public String policy;
        @SerializedName("icon")
        public String icon;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.balance);
            dest.writeString(this.state);
            dest.writeString(this.text);
            dest.writeString(this.url);
            dest.writeString(this.policy);
            dest.writeString(this.icon);
        }

        public MemberBean() {
        }

        protected MemberBean(Parcel in) {
            this.balance = in.readString();
            this.state = in.readString();
            this.text = in.readString();
            this.url = in.readString();
            this.policy = in.readString();
            this.icon = in.readString();
        }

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
    }

    /**
     * Footer data: counters that each pair a display text with a value string, a bottom
     * text-and-image pair, and a list of image strings.
     */
    public static class FooterBean extends BaseBean{

        @SerializedName("counter")
        public CounterBean counter;
        @SerializedName("bottom")
        public BottomBean bottom;
        @SerializedName("images")
        public List<String> images;


        public static class BottomBean extends BaseBean{

            @SerializedName("text")
            public String text;
            @SerializedName("image")
            public String image;
        }
    }

    public static class TipsBean extends BaseBean{

        @SerializedName("content")
        public String content;
        @SerializedName("url")
        public String url;
        @SerializedName("policy")
        public String policy;
    }


    public static class PlansBean extends BaseBean{

        @SerializedName("name")
        public String name;
        @SerializedName("url")
        public String url;
        @SerializedName("image")
        public String image;
        @SerializedName("type")
        public int type;
        @SerializedName("policy")
        public String policy;
        @SerializedName("uuid")
        public String uuid;
        @SerializedName("intro_list")
        public List<String> introList;
    }

    public static class CounterBean extends BaseBean{
        @SerializedName("operation")
        public OperationBean operation;
        /**
         * The JSON key publicity is what binds this field; its Java name pubicity can change
         * without affecting parsing.
         */
        @SerializedName("publicity")
        public PubicityBean pubicity;

        public static class OperationBean extends BaseBean{

            @SerializedName("text")
            public String text;
            @SerializedName("value")
            public String value;
        }

        public static class PubicityBean extends BaseBean{

            @SerializedName("text")
            public String text;
            @SerializedName("value")
            public String value;
        }
    }
}
