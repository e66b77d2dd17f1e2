/*
 * Shows a publicity detail screen as a list of cards and lets the user download and open PDF files
 * from it. The activity stays thin: it binds its views and builds a CardAdapter whose click
 * callbacks go to HelpPublicityPresenter. It also forwards the download hooks inherited from
 * PDFActivity to that same presenter. The presenter reads the launching intent, loads data and
 * pushes cards back through refreshCards. While a download is running, pressing home asks for
 * confirmation instead of closing at once.
 */
package com.melsarix.mutually.main.help.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.PublicityDetailGridCard;
import com.melsarix.mutually.main.help.detail.listener.PublicityDetailListener;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

public class HelpPublicityDetailActivity extends PDFActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    QSCSwapRecyclerView recyclerView;

    private CardAdapter cardAdapter;
    private HelpPublicityPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_publicity_detail);
        // Binding needs the layout set just above, or the views are not found; initAdapter runs
        // before initPresenter so refreshCards already has an adapter when the presenter starts
        // loading.
        ButterKnife.bind(this);
        setToolbarTitle("互助公示详情");
        initAdapter();
        initPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, so download-complete
        // broadcasts reach this screen only while it is started.
        registerDownloadReceiver();
    }

    @Override
    protected void onStop() {
        if(receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // presenter.release runs before the activity's own teardown in super.onDestroy.
        presenter.release();
        super.onDestroy();
    }

    // 初始化Adapter
    private void initAdapter() {
        cardAdapter = new CardAdapter(this);
        // Pull-to-refresh and load-more are both off, so the list only changes through
        // refreshCards.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setPublicityDetailListener(new PublicityDetailListener() {
            @Override
            public void onItemOnclick(int position) {

            }

            @Override
            public void onDownloadClick(String url) {
                presenter.requestDownload(url);
            }

            @Override
            public void onCardClick(PublicityDetailGridCard card, int position) {
                // Passes the grid card's own card list along with the tapped position, so the
                // presenter can tell which item in that grid was chosen.
                presenter.onGridItemClick(card.cards, position);
            }
        });
    }

    public void showMessage(String message) {
        presenter.handleMessage(message);
    }

    public void showPermissionTip() {
        showToast("请开启权限后打开");
    }

    // 初始化Presenter
    private void initPresenter() {
        presenter = new HelpPublicityPresenter(this);
        // The intent is parsed before loadData so the request has its parameters, and the loading
        // animation is shown in between.
        presenter.parseIntent(getIntent());
        showAnimationLayout();
        presenter.loadData();
    }

    public void refreshCards(List<BaseCard> baseCards) {
        // Replaces the list rather than appending to it: the old cards are cleared first.
        cardAdapter.clear();
        cardAdapter.addAll(baseCards);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true; any other item goes to the superclass, and its result is returned.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if(presenter.isDownloading()) { //下载中
                    showExitDialog();
                } else {
                    closeActivity();
                }
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * These three PDFActivity hooks hand download work to the presenter: starting a download, each
     * status read, and the finished file's uri.
     */
    @Override
    protected void downloadFile(String url) {
        presenter.downloadFile(url);
    }

    @Override
    protected void onDownloadStatus(int status) {
        presenter.onDownloadStatus(status);
    }

    @Override
    protected void openPdf(Uri uri) {
        presenter.onDownloadCompleted(uri);
    }

    public void showDownloadServiceTip() {
        // Passes this activity as the context that the dialog's confirm button later uses.
        showDownloadServiceDisabledDialog(this);
    }
}
