/*
 * Groups payment plan rows by member into parcelable records, each holding a member name, a source
 * marker and a list of plan entries. covertFrom folds PayPlanInfoBean rows into one record per
 * memberNo and copies each row into an EnsureTypeInfo. Both this class and the nested entry type
 * write and read their fields in one fixed order, so they can be passed through Android Parcels.
 */
package com.melsarix.mutually.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.mutually.base.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnsureInfoBean extends BaseBean implements Parcelable {

    /**
     * These are the values stored in from; covertFrom only ever sets PAY_FROM.
     */
    public static final int PAY_FROM = 1000;
    public static final int RECHARGE_FROM = 2000;

    public String name;
    public List<EnsureTypeInfo> types;
    /**
     * 来源标示
     */
    public int from;

    public EnsureInfoBean() {
    }

    /**
     * Rows that share a memberNo are merged, and the name from the first row seen is kept. For
     * example, rows (A, plan1), (A, plan2) and (B, plan1) give two records: A with two entries and
     * B with one. The output follows HashMap iteration order, not input order, and rows with a
     * null memberNo are grouped together.
     */
    public static List<EnsureInfoBean> covertFrom(List<PayPlanInfoBean> orderBeen) {
        HashMap<String, EnsureInfoBean> map = new HashMap<>();
        for (PayPlanInfoBean bean : orderBeen) {
            EnsureInfoBean temp = map.get(bean.memberNo);
            if (temp == null) {
                temp = new EnsureInfoBean();
                temp.from = EnsureInfoBean.PAY_FROM;
                temp.name = bean.name;
                // Three is only the initial capacity; the list grows when a member has more plans.
                temp.types = new ArrayList<>(3);

                map.put(bean.memberNo, temp);
            }
            EnsureTypeInfo typeInfo = new EnsureTypeInfo();
            typeInfo.amount = bean.amount;
            typeInfo.title = bean.planName;
            typeInfo.type = bean.type;
            typeInfo.policy = bean.policy;
            temp.types.add(typeInfo);
        }
        return new ArrayList<>(map.values());
    }

    /**
     * Fields are read in the order writeToParcel writes them: from, name, then types.
     */
    protected EnsureInfoBean(Parcel in) {
        from = in.readInt();
        name = in.readString();
        types = in.createTypedArrayList(EnsureTypeInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(from);
        dest.writeString(name);
        dest.writeTypedList(types);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnsureInfoBean> CREATOR = new Creator<EnsureInfoBean>() {
        @Override
        public EnsureInfoBean createFromParcel(Parcel in) {
            return new EnsureInfoBean(in);
        }

        @Override
        public EnsureInfoBean[] newArray(int size) {
            return new EnsureInfoBean[size];
        }
    };

    public static class EnsureTypeInfo extends BaseBean implements Parcelable {
        /**
         * 计划名称
         */
        public String title;
        /**
         * 价格
         */
        public String amount;
        public int type;
        public String policy;

        public EnsureTypeInfo() {
        }

        /**
         * The read order matches writeToParcel: title, amount, type, policy. Changing one side
         * without the other corrupts the Parcel.
         */
        protected EnsureTypeInfo(Parcel in) {
            title = in.readString();
            amount = in.readString();
            type = in.readInt();
            policy = in.readString();
        }

        public static final Creator<EnsureTypeInfo> CREATOR = new Creator<EnsureTypeInfo>() {
            @Override
            public EnsureTypeInfo createFromParcel(Parcel in) {
                return new EnsureTypeInfo(in);
            }

            @Override
            public EnsureTypeInfo[] newArray(int size) {
                return new EnsureTypeInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(amount);
            dest.writeInt(type);
            dest.writeString(policy);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
