/*
 * Binds flow cards to rows that show a title, a content text and two line views, one above and one
 * below. onCreateViewHolder inflates the row for a new holder. onBindViewHolder then runs for each
 * card placed in that holder: it picks which line to hide from the card's position and, when the
 * card has a policy string, attaches a click handler that opens it as a Uri.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.lib.util.UriOpener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.ProjectDetailFlowCard;
import com.melsarix.mutually.card.CardAdapter;

public class ProjectDetailFlowProvider extends ItemViewProvider<ProjectDetailFlowCard, ProjectDetailFlowProvider.FlowVH> {
    private ProjectDetailFlowCard card;

    public ProjectDetailFlowProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public FlowVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FlowVH(inflater.inflate(R.layout.item_project_detail_flow, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull FlowVH holder, @NonNull final ProjectDetailFlowCard card) {
        Context context = null;
        if (holder.itemView != null) {
            context = holder.itemView.getContext();
        }
        // The top card hides its upper line and the bottom card hides its lower one, while any
        // other position value shows both. INVISIBLE rather than GONE keeps each line's space, so
        // the row layout does not shift between positions.
        if(card.position==ProjectDetailFlowCard.top){
            holder.lineTop.setVisibility(View.INVISIBLE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        }else if(card.position==ProjectDetailFlowCard.bottom){
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.INVISIBLE);
        }else {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
        holder.title.setText(card.title);
        holder.content.setText(card.content);
        if(!TextUtils.isEmpty(card.policy)){
            // The Uri is parsed once at bind time. On click, UriOpener.canOpen is checked first,
            // so for a policy it rejects the tap does nothing.
            final Uri uri = Uri.parse(card.policy);
            final Context finalContext = context;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UriOpener.canOpen(uri)){
                        UriOpener.open((FragmentActivity) finalContext, uri);
                    }
                }
            });
        }else {
            // Drops any handler left by an earlier card bound to this same holder, so a tap on a
            // row without a policy does not open another card's link.
            holder.itemView.setOnClickListener(null);
        }
    }


    public class FlowVH extends CommonVh {
        public FlowVH(View itemView) {
            super(itemView);
        }

        public FlowVH(View itemView, CardAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }

        @BindView(R.id.line_top)
        View lineTop;
        @BindView(R.id.line_bottom)
        View lineBottom;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.ll_flow_1)
        LinearLayout llFlow1;
    }
}
