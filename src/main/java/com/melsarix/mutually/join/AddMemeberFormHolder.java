/*
 * Renders one member input form in a list and keeps its MemberForm in step with what the user
 * types. bind copies the form's fields into the views and hides the action bar and gap for the
 * first form. The two text watchers write edits back into the bound item, and a valid identity or
 * a tap on delete is passed to the item's listener. The watchers are attached once in the
 * constructor and detached in onRecycled.
 */
package com.melsarix.mutually.join;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.ItemViewHolder;
import com.melsarix.mutually.R;

public class AddMemeberFormHolder extends ItemViewHolder<MemberForm> {
    @BindView(R.id.gap)
    View viewGap;
    @BindView(R.id.action_bar)
    View barAction;
    @BindView(R.id.index)
    TextView txtIndex;
    @BindView(R.id.delete)
    TextView txtDelete;
    @BindView(R.id.name)
    EditText edtName;
    @BindView(R.id.identity)
    EditText edtIdentity;
    @BindView(R.id.type)
    TextView txtType;

    @BindString(R.string.add_member_index_template)
    String strIndexTemplate;

    public AddMemeberFormHolder(Context context) {
        super(View.inflate(context, R.layout.item_add_member_form, null));
        ButterKnife.bind(this, itemView);

        txtDelete.setOnClickListener(deleteClickListener);

        edtName.addTextChangedListener(nameWatcher);
        edtIdentity.addTextChangedListener(identityWatcher);
    }

    @Override
    protected void bind(MemberForm item, ItemAdapter adapter) {
        super.bind(item, adapter);
        item.adapter = adapter;

        int index = item.index();
        // Forms above index 1 get a numbered heading and the delete bar; for example index 3
        // replaces every "$1" in the template with "3". Index 1 or lower hides the bar and gap, so
        // the first form offers no delete.
        if (index > 1) {
            String text = strIndexTemplate.replace("$1", String.valueOf(index));
            txtIndex.setText(text);
            barAction.setVisibility(View.VISIBLE);
            viewGap.setVisibility(View.VISIBLE);
        } else {
            barAction.setVisibility(View.GONE);
            viewGap.setVisibility(View.GONE);
        }

        // Setting the text fires both watchers, which write the text back into whichever item the
        // holder has at that moment.
        edtName.setText(item.name);
        edtIdentity.setText(item.identity);
        txtType.setText(item.typeName);
    }

    @Override
    protected void onRecycled() {
        edtName.removeTextChangedListener(nameWatcher);
        edtIdentity.removeTextChangedListener(identityWatcher);

        super.onRecycled();
    }

    protected final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Name edits are stored only while the item allows name input; otherwise the typed
            // text is dropped.
            if (item != null && item.isNameInputEnabled()) {
                item.name = s.toString();
            }
        }
    };

    protected final TextWatcher identityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (item != null) {
                item.identity = s.toString();
                // Every edit is stored, but the listener hears only identities that pass
                // ValidatorUtil, so partial input is not reported.
                if (item.listener != null && ValidatorUtil.isIdCardValid(item.identity)) {
                    item.listener.onIdentityChanged(item, item.identity);
                }
            }
        }
    };

    protected final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores the click unless a form is bound and has a listener.
            if (v == txtDelete && item != null && item.listener != null) {
                item.listener.onDelete(item);
            }
        }
    };
}
