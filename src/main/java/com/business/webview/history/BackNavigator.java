/*
 * Keeps a singleton list of URL prefixes whose history entries are skipped on back navigation.
 * WebViewLayout.goBack asks it first, and it returns true only when it has moved the WebView back
 * itself. addTrustedHost appends the same fixed prefix on each call, so repeated calls add
 * duplicates.
 */
package com.business.webview.history;

import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class BackNavigator {

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        public static BackNavigator instance = new BackNavigator();
    }

    public static BackNavigator getInstance() {
        return SingletonHolder.instance;
    }

    private List<String> allowedBackUrls = new ArrayList<>();

    private BackNavigator() {
    }

    public void addTrustedHost() {
        allowedBackUrls.add("https://wx.tenpay.com");
    }

    public boolean goBackIfTrusted(WebView webView) {
        if (webView != null) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            if (backForwardList != null && backForwardList.getSize() > 0) {
                // The checks run only while fewer than 8 prefixes are stored.
                if (allowedBackUrls.size() < 8) {
                    for (String url : allowedBackUrls) {
                        if (!TextUtils.isEmpty(url)) {
                            // When the current entry matches a prefix and is not the first entry,
                            // the view steps back one entry, like a normal back.
                            int currentIndex = backForwardList.getCurrentIndex();
                            if (currentIndex > 0) {
                                WebHistoryItem currentItem = backForwardList.getItemAtIndex(currentIndex);
                                String lastUrl = currentItem.getUrl();
                                if (lastUrl != null) {
                                    if (lastUrl.startsWith(url)) {
                                        if (currentIndex >= 1) {
                                            webView.goBackOrForward(-1);
                                            return true;
                                        }
                                    }
                                }
                            }
                            // When the previous entry matches, the view steps back two to skip it.
                            // With history [A, B(prefix), C] at index 2, it jumps to A. The index
                            // must be above 0, so a matching entry 0 is never skipped.
                            int index = backForwardList.getCurrentIndex() - 1;
                            if (index > 0) {
                                WebHistoryItem previousItem = backForwardList.getItemAtIndex(index);
                                String lastUrl = previousItem.getUrl();
                                if (lastUrl != null) {
                                    if (lastUrl.startsWith(url)) {
                                        if (index >= 1) {
                                            webView.goBackOrForward(-2);
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

}
