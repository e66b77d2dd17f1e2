/*
 * Creates and fills the view holder for the project-detail high-plan card. onCreateViewHolder
 * inflates the high-plan layout into a HeadVH that carries the adapter's click listener.
 * onBindViewHolder sets the intro and name texts and an event line formatted from the card.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.ProjectDetailHighPlanCard;
import com.melsarix.widget.QSCImageView;

/**
 * 项目详情--高额计划
 */
public class ProjectDetailHighPlanProvider extends ItemViewProvider<ProjectDetailHighPlanCard, ProjectDetailHighPlanProvider.HeadVH> {
    public ProjectDetailHighPlanProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public HeadVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This HeadVH binds only four views of the high-plan layout.
        return new HeadVH(inflater.inflate(R.layout.item_project_detail_high_plan, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HeadVH vh, @NonNull ProjectDetailHighPlanCard card) {
        // The context serves only to resolve the string resource below.
        Context context = vh.tvIntro.getContext();
        vh.tvIntro.setText(card.intro);
        vh.tvName.setText(card.name);
        // The card's upJoin value is the format argument of the high-event string.
        vh.tvEvent.setText(context.getString(R.string.project_detail_intro_high_event, card.upJoin));
    }

    /**
     * Holds the four views the binding class fills; field names must match those it assigns.
     */
    public class HeadVH extends CommonVh {
        @BindView(R.id.qsc_iv_img)
        QSCImageView qscIvImg;
        @BindView(R.id.tv_intro)
        TextView tvIntro;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_event)
        TextView tvEvent;

        public HeadVH(View itemView) {
            super(itemView);
        }

        public HeadVH(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }
    }
}
