/*
 * Top-of-home card grouping service entry cards, member and user status strings, tip items, and
 * alert and member beans from NewJoinPlanBean. It moves across a Parcel with the base data first
 * and then each field in a fixed order, which the Parcel constructor must read identically.
 */
package com.melsarix.mutually.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.main.newJoin.NewJoinPlanBean;

import java.util.ArrayList;
import java.util.List;

public class NewHomeTopInfoCard extends BaseCard implements Parcelable {

    public List<HomeUserServiceCard> userInfoBeans;
    public String memberStatus;
    public String userStatus;
    public List<NewJoinPlanBean.TipsBean> newsBeans;
    public NewJoinPlanBean.AlertBean alertBean;
    public NewJoinPlanBean.MemberBean memberBean;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each element is written by HomeUserServiceCard.writeToParcel and read back by
        // createTypedArrayList with that class's CREATOR.
        dest.writeTypedList(this.userInfoBeans);
        dest.writeString(this.memberStatus);
        dest.writeString(this.userStatus);
        dest.writeList(this.newsBeans);
        dest.writeParcelable(this.alertBean, flags);
        dest.writeParcelable(this.memberBean, flags);
    }

    /**
     * The objects created here are not stored, so all fields of this class start null.
     */
    public NewHomeTopInfoCard() {
        new ArrayList<>();
        new ArrayList<>();
        new NewJoinPlanBean.AlertBean();
        new NewJoinPlanBean.MemberBean();
    }

    protected NewHomeTopInfoCard(Parcel in) {
        super(in);
        this.userInfoBeans = in.createTypedArrayList(HomeUserServiceCard.CREATOR);
        this.memberStatus = in.readString();
        this.userStatus = in.readString();
        // The list is created before readList fills it, so a null newsBeans written by writeList
        // comes back as an empty list.
        this.newsBeans = new ArrayList<>();
        in.readList(this.newsBeans, NewJoinPlanBean.TipsBean.class.getClassLoader());
        this.alertBean = in.readParcelable(NewJoinPlanBean.AlertBean.class.getClassLoader());
        this.memberBean = in.readParcelable(NewJoinPlanBean.MemberBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewHomeTopInfoCard> CREATOR = new Parcelable.Creator<NewHomeTopInfoCard>() {
        @Override
        public NewHomeTopInfoCard createFromParcel(Parcel source) {
            return new NewHomeTopInfoCard(source);
        }

        @Override
        public NewHomeTopInfoCard[] newArray(int size) {
            return new NewHomeTopInfoCard[size];
        }
    };
}
