/*
 * Shows one invite banner row in a list: bind loads the item's image URI into the bound picture
 * view, then puts the item's tag and click listener on the whole row, so the listener can read the
 * tag back from the clicked view.
 */
package com.melsarix.buss.list.item;

import butterknife.BindView;

import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.ItemHolder;
import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class EPInviteBannerHolder extends ItemHolder<InviteBannerItem> {

    @BindView(R.id.picture)
    QSCImageView imgPicture;

    protected EPInviteBannerHolder() {
        super(null);
    }

    @Override
    protected void bind(InviteBannerItem item, ItemAdapter adapter) {
        super.bind(item, adapter);
        imgPicture.setImageURI(item.imageUri);
        itemView.setTag(item.tag);
        itemView.setOnClickListener(item.clickListener);
    }
}
