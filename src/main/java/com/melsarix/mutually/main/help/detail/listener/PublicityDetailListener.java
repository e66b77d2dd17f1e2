package com.melsarix.mutually.main.help.detail.listener;

import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PublicityDetailGridCard;

/**
 * Clicks on the publicity detail cards: a file to download and an image of a grid card. The
 * providers' names onDownLoadPdf and onImageClick lead to the screen's names.
 */
public interface PublicityDetailListener extends CardAdapter.OnItemClickListener {

    void onDownloadClick(String url);

    void onCardClick(PublicityDetailGridCard card, int position);

    default void onDownLoadPdf(String url) {
        onDownloadClick(url);
    }

    default void onImageClick(PublicityDetailGridCard card, int position) {
        onCardClick(card, position);
    }
}
