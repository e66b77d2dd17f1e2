package com.melsarix.mutually.main.newJoin;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class NewHomePlansBean extends BaseBean {
    //是否是百万互助
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MILLION = 1;
    @a_2
    @c_2(a = "uuid")
    public String uuid;
    @a_2
    @c_2(a = "title")
    public String title;
    @a_2
    @c_2(a = "name")
    public String name;
    @a_2
    @c_2(a = "image")
    public String image;
    @a_2
    @c_2(a = "s_image")
    public String sImage;
    @a_2
    @c_2(a = "intro")
    public String intro;
    @a_2
    @c_2(a = "price")
    public String price;
    @a_2
    @c_2(a = "join_totally")
    public Integer joinTotally;
    @a_2
    @c_2(a = "intro_list")
    public List<String> introList = null;
    @c_2(a = "new_icon")
    public String newIcon;
    /**
     * Holds TYPE_NORMAL or TYPE_MILLION.
     */
    public int type;
}
