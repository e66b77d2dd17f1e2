/*
 * Inflates one person-record row and fills its title, subtitle, time and avatar from a PersonItem.
 * bindView sets the three texts and then loadAvatar. A non-empty avatar URL is loaded with
 * circular rounding. An empty URL shows a placeholder and keeps whatever rounding the image
 * hierarchy already has.
 */
package com.melsarix.mutually.checkin.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.ItemHolder;
import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class CheckinPersonRecordHolder extends ItemHolder<PersonItem> {

	@BindView(R.id.title)
	TextView txtTitle;
	@BindView(R.id.subtitle)
	TextView txtSubtitle;
	@BindView(R.id.time)
	TextView txtTime;
	@BindView(R.id.avatar)
	QSCImageView imgAvatar;

	public CheckinPersonRecordHolder(Context context) {
		super(View.inflate(context, R.layout.checkin_home_preson_record, null));
		// Must come after the inflate in super so itemView holds the row's views.
		ButterKnife.bind(this, itemView);
	}

	@Override
	protected void bindView(PersonItem item, ItemAdapter adapter) {
		super.bindView(item, adapter);
		txtTitle.setText(item.title);
		txtSubtitle.setText(item.subtitle);
		txtTime.setText(item.time);

		loadAvatar(item);
	}

	private void loadAvatar(PersonItem item) {
		// The hierarchy may have no rounding params, so a new instance is created in that case.
		RoundingParams params = imgAvatar.getHierarchy().getRoundingParams();
		if (params == null) {
			params = new RoundingParams();
		}
		params.setRoundAsCircle(true);

		if (!TextUtils.isEmpty(item.avatarUrl)) {
			// The circular rounding is applied only on this branch.
			imgAvatar.getHierarchy().setRoundingParams(params);
			imgAvatar.setImageURI(Uri.parse(item.avatarUrl));
		} else {
			// The placeholder goes in as the actual image, replacing an avatar left from a
			// recycled row.
			imgAvatar.setActualImageResource(R.mipmap.ic_avatar_placeholder);
		}
	}
}
