package com.melsarix.mutually.main.help.detail.listener;

import com.melsarix.mutually.card.CardAdapter;

/**
 * Callbacks of the cards inside a publicity grid card.
 */
public interface PublicityCardCallback extends CardAdapter.OnItemClickListener {

    void downLoadPDF(String pdfUrl);

    void clickImages(int position);
}
