/*
 * Shows a fixed-width, non-cancelable dialog that lists phone-number accounts and lets the user
 * pick one of them. The constructor inflates the view and stores the callback. setMergeInfos must
 * run after that, because it builds the inner adapter on the already-inflated RecyclerView.
 * Selection is held as the isSelect flag on each MergeInfo in the caller's list: a row tap clears
 * every flag and sets the tapped one, and the confirm button hands the first flagged entry to the
 * callback.
 */
package com.melsarix.passport.ui.page.phoneselect;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.R;
import com.melsarix.passport.constants.PassportContants;
import com.melsarix.passport.model.ThirdpartyLoginModel;
import com.tools.utils.DensityUtils2;
import com.melsarix.passport.utils.DrawableFactory;

import java.util.List;

public class PhoneSelectDialog implements View.OnClickListener{

    private Context mContext;
    private Dialog dialog;

    private ImageView ivClose;
    private TextView tvTip;
    private Button btnOk;
    private RecyclerView recyclerView;

    private PhoneSelectAdapter adapter;
    /**
     * Receives the chosen account when the confirm button is pressed. Row taps go to a separate
     * callback inside the adapter.
     */
    private SelectPhoneCallBack callBack;

    public PhoneSelectDialog(Context mContext, String arrow, SelectPhoneCallBack selectCallBack) {
        this.mContext = mContext;
        setCallBack(selectCallBack);
        if(dialog == null) {
            dialog = new Dialog(this.mContext, R.style.Theme_AppCompat_Dialog);
            // The content view is 300 dp wide, converted to pixels, and its height follows the
            // content.
            dialog.setContentView(getDialogView(), new RelativeLayout.LayoutParams(DensityUtils2.dip2px(300.0f), ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            // Back press and outside taps do not close the dialog. Only the close icon or an
            // explicit dismiss call does.
            dialog.setCancelable(false);
        }
    }

    private void setCallBack(SelectPhoneCallBack callBack) {
        this.callBack = callBack;
    }

    public void setMergeInfos(List<ThirdpartyLoginModel.MergeInfo> data) {
        adapter = new PhoneSelectAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        // Row taps land here. Every entry is reset and only the tapped one is flagged, then the
        // list is redrawn so the check marks match the flags.
        adapter.setOnSelect(new SelectPhoneCallBack() {
            @Override
            public void onSelected(ThirdpartyLoginModel.MergeInfo user) {
                if(adapter.getList() != null) {
                    for (ThirdpartyLoginModel.MergeInfo mergeInfo : adapter.getList()) {
                        mergeInfo.isSelect = false;
                    }
                    user.isSelect = true;
                    adapter.refreshList(adapter.getList());
                }
            }
        });
        // Only lists with two or more entries are shown. The first entry is preselected, so
        // confirm works without a tap. A null list, or one with a single entry, dismisses the
        // dialog instead. Example: three fresh entries end up with flags true, false, false.
        if(data != null && data.size() > 1) {
            data.get(0).isSelect = true;
            adapter.refreshList(data);
            adapter.notifyDataSetChanged();
        }else {
            dismiss();
        }
    }

    private View getDialogView(){
        View view = View.inflate(mContext, R.layout.qsc_dialog_phone_select, null);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        btnOk = (Button) view.findViewById(R.id.btn_choose_account);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        // The tip text and the confirm button both follow the theme color from the shared passport
        // params. The button is drawn as a rounded rectangle using the shared corner size.
        int color = PassportParamsHolder.getPassportParams().getThemeColor();
        tvTip.setTextColor(color);
        btnOk.setBackground(DrawableFactory.newSelectableRectangleInstance(color, PassportContants.CORNER.SIZE));
        ivClose.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        return view;
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    public void show(){
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_choose_account) {
            // Scans in list order and delivers the first flagged entry. If no entry is flagged,
            // nothing is sent and the dialog stays open. Example: flags false, true, false deliver
            // the second entry. The dialog is not dismissed here, so closing it is left to whoever
            // owns the callback.
            if(callBack != null && adapter.getList() != null) {
                for (ThirdpartyLoginModel.MergeInfo model : adapter.getList()) {
                    if(model.isSelect) {
                        callBack.onSelected(model);
                        break;
                    }
                }
            }
        }else if(view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    public interface SelectPhoneCallBack {
        void onSelected(ThirdpartyLoginModel.MergeInfo model);
    }

    /**
     * Holds the list it is given by reference, so flag changes made by the dialog show up on the
     * next redraw.
     */
    private class PhoneSelectAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<ThirdpartyLoginModel.MergeInfo> userLists;
        private SelectPhoneCallBack onSelect;

        private PhoneSelectAdapter(Context context) {
            mContext = context;
        }

        public void refreshList(List<ThirdpartyLoginModel.MergeInfo> data) {
            userLists = data;
            notifyDataSetChanged();
        }

        public List<ThirdpartyLoginModel.MergeInfo> getList() {
            return userLists;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AccountVH(LayoutInflater.from(mContext).inflate(R.layout.qsc_item_phone_select, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Skips binding when the position is past the end of the list.
            if(holder instanceof AccountVH && userLists != null && userLists.size() > position) {
                ((AccountVH) holder).bind(userLists.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return userLists == null ? 0 : userLists.size();
        }

        public void setOnSelect(SelectPhoneCallBack onSelect){
            this.onSelect = onSelect;
        }

        private class AccountVH extends RecyclerView.ViewHolder {
            ImageView checkBox;
            TextView tvName;

            public AccountVH(View itemView) {
                super(itemView);
                checkBox = (ImageView) itemView.findViewById(R.id.cb_checkbox);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                checkBox.setBackgroundResource(R.drawable.qsc_common_account_selected);
            }

            public void bind(final ThirdpartyLoginModel.MergeInfo model) {
                tvName.setText(model.phone);
                checkBox.setSelected(model.isSelect);
                // The listener is replaced on each bind, so a recycled row reports the model it
                // currently shows rather than an earlier one.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onSelect != null) {
                            onSelect.onSelected(model);
                        }
                    }
                });
            }
        }
    }
}
