/*
 * Adapts a list of templates for a RecyclerView. Each holder's root is an empty LinearLayout, and
 * on its first bind to a Template1055Meal the holder creates one Container1055Meal inside it.
 * Later binds only call updateView on that container. The view type comes from ContainerFactory,
 * so RecyclerView reuses a holder only for items that share the same container index.
 */
package com.business.modulation.sdk.view.containers.items.item1038;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.items.Template1055Meal;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.BaseRecyclerViewHolder> {

    protected final Context mContext;
    /**
     * setList stores whatever reference it is given, and getItemCount reports 0 when that
     * reference is null.
     */
    private List<? extends TemplateBase> mDataList = new ArrayList<>();

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup mRoot;
        private ContainerBase mContainerBase;

        public BaseRecyclerViewHolder(ViewGroup root) {
            super(root);
            mRoot = root;
        }

        /**
         * A holder gets at most one container. A template of another type leaves the holder
         * uninitialized, so its binds add nothing.
         */
        public void init(TemplateBase template) {
            if (null != template
                    && mContainerBase == null && template instanceof Template1055Meal) {
                mContainerBase = new Container1055Meal(mRoot.getContext(), template);
                mContainerBase.initView(template);
                mContainerBase.updateView(template);
                mRoot.addView(mContainerBase);
            }
        }

        public boolean isInit() {
            return mContainerBase != null;
        }

        public void updateView(TemplateBase template) {
            // Callers must check isInit first, because before init succeeds mContainerBase is
            // null.
            mContainerBase.updateView(template);
        }

        public ContainerBase getContainerBase() {
            return mContainerBase;
        }
    }

    public RecyclerAdapter(@NonNull Context context) {
        mContext = context;

    }

    public void setList(List<? extends TemplateBase> list) {
        mDataList = list;
    }

    public List<? extends TemplateBase> getList() {
        return mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        return ContainerFactory.getContainerIndex(mDataList.get(position));
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are not used, and the root gets no layout params here.
        LinearLayout v = new LinearLayout(mContext);
        return new BaseRecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        TemplateBase template = mDataList.get(position);
        // On a holder's first bind, init already runs updateView, so the update below makes that
        // template's data apply twice.
        if (!holder.isInit()) {
            holder.init(template);
        }

        if (holder.isInit()) {
            holder.updateView(template);
        }
    }

    @Override
    public int getItemCount() {
        return (mDataList == null) ? 0 : mDataList.size();
    }
}
