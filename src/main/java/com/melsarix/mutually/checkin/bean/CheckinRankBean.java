/*
 * Holds the check-in ranking: a list of ranked entries, a title, a ribbon text and a surprise
 * count, parsed by Gson and carried through a Parcel together with its entries.
 */
package com.melsarix.mutually.checkin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * @描述： 打卡排行 数据类型
 */
public class CheckinRankBean extends BaseBean implements Parcelable {

    /**
     * 打卡排行列表对象
     */
    @SerializedName("list")
    public List<CheckinRankListBean> list = null;
    /**
     * 打卡达人标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 奖状标题
     */
    @SerializedName("ribbon")
    public String ribbon;
    /**
     * 惊喜人数
     */
    @SerializedName("critical_total_num")
    public Integer criticalTotalNum;

    public CheckinRankBean() {
    }

    /**
     * Reads ribbon before title, the reverse of their declaration, matching writeToParcel.
     */
    protected CheckinRankBean(Parcel in) {
        ribbon = in.readString();
        title = in.readString();
        // readValue with Integer's loader returns a boxed Integer, so a missing count stays null
        // instead of becoming 0.
        criticalTotalNum = (Integer) in.readValue(Integer.class.getClassLoader());
        // Rebuilds entries with the item CREATOR; a list written as null comes back null.
        list = in.createTypedArrayList(CheckinRankListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ribbon);
        dest.writeString(title);
        dest.writeValue(criticalTotalNum);
        dest.writeTypedList(list);
    }

    public static final Creator<CheckinRankBean> CREATOR = new Creator<CheckinRankBean>() {
        @Override
        public CheckinRankBean createFromParcel(Parcel in) {
            return new CheckinRankBean(in);
        }

        @Override
        public CheckinRankBean[] newArray(int size) {
            return new CheckinRankBean[size];
        }
    };
}
