package com.melsarix.mutually.main.newJoin;

import android.os.Parcel;
import android.os.Parcelable;

import com.b.a.a.c_2;
import com.melsarix.mutually.base.BaseBean;
import com.melsarix.mutually.card.HomeFunctionCard;
import com.melsarix.mutually.card.NewHomePlansCard;

import java.util.List;

/**
 * Root of the join-plan page data; each field feeds one section of the page.
 */
public class NewJoinPlanBean extends BaseBean{

    @c_2(a = "alert")
    public AlertBean alert;
    @c_2(a = "card")
    public CardBean card;
    @c_2(a = "footer")
    public FooterBean footer;
    @c_2(a = "tips")
    public List<TipsBean> tips;
    /**
     * Top-level icons are already cards, unlike CardBean.iconsBar, which holds plain
     * HomeFunctionBean.
     */
    @c_2(a = "icons_bar")
    public List<HomeFunctionCard> iconsBar;
    @c_2(a = "plans")
    public List<NewHomePlansCard> plans;

    public static class AlertBean extends BaseBean implements Parcelable {

        @c_2(a = "title")
        public String title;
        @c_2(a = "tips")
        public String tips;
        @c_2(a = "content")
        public List<String> content;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The read order in AlertBean(Parcel) must match this write order exactly, or fields
            // are swapped or misread.
            dest.writeString(this.title);
            dest.writeString(this.tips);
            dest.writeStringList(this.content);
        }

        public AlertBean() {
        }

        protected AlertBean(Parcel in) {
            this.title = in.readString();
            this.tips = in.readString();
            // Yields a fresh ArrayList, or null if content was written as null.
            this.content = in.createStringArrayList();
        }

        /**
         * Required static CREATOR; Android looks up this exact field name when unparcelling.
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
        @c_2(a = "member")
        public MemberBean member;
        @c_2(a = "icons_bar")
        public List<HomeFunctionBean> iconsBar;
    }

    public static class MemberBean extends BaseBean implements Parcelable{

        @c_2(a = "balance")
        public String balance;
        @c_2(a = "state")
        public String state;
        @c_2(a = "text")
        public String text;
        @c_2(a = "url")
        public String url;
        @c_2(a = "policy")
        public String policy;
        @c_2(a = "icon")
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
     * Not Parcelable, unlike AlertBean and MemberBean, so it can't be put in a Bundle as is.
     */
    public static class FooterBean extends BaseBean{

        @c_2(a = "counter")
        public CounterBean counter;
        @c_2(a = "bottom")
        public BottomBean bottom;
        @c_2(a = "images")
        public List<String> images;


        public static class BottomBean extends BaseBean{

            @c_2(a = "text")
            public String text;
            @c_2(a = "image")
            public String image;
        }
    }

    public static class TipsBean extends BaseBean{

        @c_2(a = "content")
        public String content;
        @c_2(a = "url")
        public String url;
        @c_2(a = "policy")
        public String policy;
    }


    public static class PlansBean extends BaseBean{

        @c_2(a = "name")
        public String name;
        @c_2(a = "url")
        public String url;
        @c_2(a = "image")
        public String image;
        @c_2(a = "type")
        public int type;
        @c_2(a = "policy")
        public String policy;
        @c_2(a = "uuid")
        public String uuid;
        @c_2(a = "intro_list")
        public List<String> introList;
    }

    public static class CounterBean extends BaseBean{
        @c_2(a = "operation")
        public OperationBean operation;
        @c_2(a = "publicity")
        public PubicityBean pubicity;

        public static class OperationBean extends BaseBean{

            @c_2(a = "text")
            public String text;
            @c_2(a = "value")
            public String value;
        }

        public static class PubicityBean extends BaseBean{

            @c_2(a = "text")
            public String text;
            @c_2(a = "value")
            public String value;
        }
    }
}
