/*
 * Describes one page of user rows with its paging counts, mapped from snake_case keys such as
 * last_page and user_list.
 */
package com.melsarix.buss.employee.fragment.wait.bean;

import com.google.gson.annotations.SerializedName;
import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class EPWaitPayListBean extends BaseBean {

    @SerializedName(value = "total")
    public Integer total;
    @SerializedName(value = "last_page")
    public Integer lastPage;
    @SerializedName(value = "current_page")
    public Integer currentPage;
    /**
     * Unlike the other counts, the page size is a String, so callers must parse it before any
     * arithmetic.
     */
    @SerializedName(value = "per_page")
    public String perPage;
    @SerializedName(value = "user_list")
    public List<EPUserListBean> userList = null;

}
