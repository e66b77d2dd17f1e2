/*
 * Wraps the home-page carousel as a list of EPBannerBean so it can be sent as one Parcelable. The
 * list is written as a typed list and read back with the banner CREATOR.
 */
package com.melsarix.buss.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsarix.buss.bean.EPBannerBean;
import com.melsarix.mutually.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-轮播图
 */
public class EPHomeBannersBean extends BaseBean implements Parcelable {

    /**
     * Final and created empty with room for three entries, so it is never null; callers fill it in
     * place rather than replacing it.
     */
    public final List<EPBannerBean> banners = new ArrayList<>(3);

    public EPHomeBannersBean() {
    }

    protected EPHomeBannersBean(Parcel in) {
        // The restored items are appended to the list, which is still empty here, because the
        // final field can't be reassigned.
        banners.addAll(in.createTypedArrayList(EPBannerBean.CREATOR));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(banners);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EPHomeBannersBean> CREATOR = new Creator<EPHomeBannersBean>() {
        @Override
        public EPHomeBannersBean createFromParcel(Parcel in) {
            return new EPHomeBannersBean(in);
        }

        @Override
        public EPHomeBannersBean[] newArray(int size) {
            return new EPHomeBannersBean[size];
        }
    };
}
