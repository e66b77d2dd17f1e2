/*
 * Builds a tab-page template from a JSON node and turns it back into JSON. create runs the base
 * setup, then reads the bottom_tab, center and top_navigation objects from attr and parses them
 * into beans. toJson adds only the top navigation, under the key mTopNavigation, to the base JSON.
 * createFromJson reads that key back and rebuilds the other two beans from attr.
 */
package com.business.modulation.sdk.support.template.page;

import android.content.Context;

import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.support.data.bean.BottomTab;
import com.business.modulation.sdk.support.data.bean.TopNavigation;
import com.business.modulation.sdk.support.data.bean.ViewConfig;
import com.business.modulation.sdk.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class TabTemplate extends TemplateBase {
	/**
	 * Raw sub-objects taken from attr; optJSONObject leaves each one null when its key is missing
	 * or does not hold a JSON object.
	 */
	private JSONObject bottom_tab; // 底部tab
	private JSONObject center; // 中部内容
	private JSONObject top_navigation; // 顶部导航

	public BottomTab mBottomTab;
	public ViewConfig mCenter;
	public TopNavigation mTopNavigation;

	@Override
	public TemplateBase create(Context context, String requestId,
							   long requestTs, long responseTs, int index,
							   UrlProvider urlProvider, ModulationPayload payload,
							   TemplateBase father,
							   int templateid, int containerid, JSONObject json) {
		// A null node returns before superCreate runs, so this instance is left unchanged.
		if (null == json) {
			return null;
		}
		super.superCreate(context, requestId, requestTs, responseTs, index,
				urlProvider, payload, father,
				templateid, containerid, json);

		bottom_tab = attr.optJSONObject("bottom_tab");
		center = attr.optJSONObject("center");
		top_navigation = attr.optJSONObject("top_navigation");

		mBottomTab = BottomTab.fromJson(bottom_tab);
		mCenter = ViewConfig.fromJson(center);
		// Unlike the other two beans, the top navigation gets the same request id, timestamps,
		// index, provider, payload, parent and ids that were passed to create.
		mTopNavigation = TopNavigation.fromJson(context, requestId,
				requestTs, responseTs, index,
				urlProvider, payload,
				father, templateid, containerid, top_navigation);

		return this;
	}

	@Override
	public String toJsonString() {
		JSONObject jo = toJson();
		if (null != jo) {
			return jo.toString();
		}

		return null;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jo = super.superToJson();
		// Only the top navigation is written. The bottom tab and center are not, because
		// createFromJson rebuilds them from attr. This key must match the one read in
		// createFromJson.
		JsonUtil.putJsonObject(jo, "mTopNavigation", mTopNavigation.toJson());
		return jo;
	}

	@Override
	public TemplateBase createFromJsonString(TemplateBase parent, String json) {
		try {
			return createFromJson(parent, new JSONObject(json));
		} catch (Throwable e) {
			// malformed input yields null
		}
		return null;
	}

	@Override
	public TemplateBase createFromJson(TemplateBase parent, JSONObject json) {
		try {
			superCreateFromJson(parent, json);

			bottom_tab = attr.optJSONObject("bottom_tab");
			center = attr.optJSONObject("center");
			top_navigation = attr.optJSONObject("top_navigation");

			mBottomTab = BottomTab.fromJson(bottom_tab);
			mCenter = ViewConfig.fromJson(center);
			// Restored from the copy saved under mTopNavigation with only the parent, because the
			// request context that create receives is not passed to this method.
			mTopNavigation = TopNavigation.fromJson(parent,
					json.optJSONObject("mTopNavigation"));

			return this;
		} catch (Throwable e) {
			// malformed input yields null
		}
		return null;
	}

	@Override
	public List<TemplateBase> optionalConvertGroup() {
		return null;
	}
}
