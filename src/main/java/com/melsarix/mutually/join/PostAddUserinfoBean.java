/*
 * Plain bean carrying a person's name and identity number, both set once through the constructor.
 */
package com.melsarix.mutually.join;

import com.melsarix.mutually.base.BaseBean;

public class PostAddUserinfoBean extends BaseBean {
    public PostAddUserinfoBean(String name,String idcard){
        this.name = name;
        this.idcard = idcard;
    }
    public String name;
    public String idcard;
}
