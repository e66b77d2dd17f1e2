package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.business.webview.export.WebViewActivity;

import java.util.Map;

/**
 * The routes of group "hfive", in the form arouter-compiler gives them: the mutual-aid module's web
 * page, the app's web page with its url and title.
 */
public class ARouter$$Group$$hfive implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/hfive/hfive", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/hfive/hfive", "hfive", null, -1, Integer.MIN_VALUE));
    }
}
