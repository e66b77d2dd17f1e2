/*
 * Renders question-and-answer items as collapsible rows in the card list. onCreateViewHolder
 * inflates the row layout and hands the adapter's click listener to the holder. onBindViewHolder
 * fills the question and answer texts, resets the row to its collapsed look, and installs an arrow
 * click handler that switches between the collapsed and expanded looks. The expanded state lives
 * only in the views, not in the card.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.ProjectDetailQAItemCard;
import com.melsarix.mutually.card.CardAdapter;

public class ProjectDetailQAItemProvider extends ItemViewProvider<ProjectDetailQAItemCard, ProjectDetailQAItemProvider.QAItemVH> {
    public ProjectDetailQAItemProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public QAItemVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new QAItemVH(inflater.inflate(R.layout.item_project_detail_qa, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull QAItemVH holder, @NonNull final ProjectDetailQAItemCard card) {
        final QAItemVH vh = holder;
        final Context context = vh.tvQuestion.getContext();
        vh.tvQuestion.setText(card.title);
        vh.tvQuestion.setTextColor(context.getResources().getColor(R.color.text_666));
        vh.tvAnswer.setText(card.content);

        // Each bind starts collapsed. A recycled holder may still show a previous item's expanded
        // answer, so visibility, arrow icon and divider are reset here, along with the question
        // colour set above.
        vh.llAnswer.setVisibility(View.GONE);
        vh.ivArrows.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_down_arrows));
        vh.vLine.setVisibility(View.VISIBLE);
        // The handler reads the answer row's current visibility to choose a direction. Tapping a
        // collapsed row shows the answer, colours the question, flips the arrow and hides the
        // divider line; tapping again undoes all four.
        vh.ivArrows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vh.llAnswer.getVisibility() == View.VISIBLE){
                    vh.llAnswer.setVisibility(View.GONE);
                    vh.tvQuestion.setTextColor(context.getResources().getColor(R.color.text_666));
                    vh.ivArrows.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_down_arrows));
                    vh.vLine.setVisibility(View.VISIBLE);
                } else {
                    vh.llAnswer.setVisibility(View.VISIBLE);
                    vh.tvQuestion.setTextColor(context.getResources().getColor(R.color.common_yello));
                    vh.ivArrows.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_up_arrows));
                    vh.vLine.setVisibility(View.INVISIBLE);
                }

            }
        });

    }

    /**
     * Holds the row's views; the matching ViewBinding class fills these fields by id.
     */
    public class QAItemVH extends CommonVh{
        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.iv_arrows)
        ImageView ivArrows;
        @BindView(R.id.ll_answer)
        LinearLayout llAnswer;
        @BindView(R.id.tv_answer)
        TextView tvAnswer;
        @BindView(R.id.v_line)
        View vLine;
        public QAItemVH(View itemView) {
            super(itemView);
        }

        public QAItemVH(View itemView, CardAdapter.OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }
    }
}
