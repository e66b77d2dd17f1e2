package com.melsarix.mutually.main.join.inquiry.quiz.listener;

import com.melsarix.mutually.card.CardAdapter;

/**
 * Edits of the question's images, each given the adapter position of its card.
 */
public interface ImageEditListener extends CardAdapter.OnItemClickListener {

    void onAddImage(int position);

    void onImageClick(int position);

    void onRetryClick(int position);

    void onDeleteClick(int position);
}
