package com.melnoto.android.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's web page activity, which cannot be had. It shows the intent's URL in a
 * WebView under the top-bar layout TOP_BAR_ID; the view BACK_VIEW_ID gets the background
 * BACK_VIEW_BG_ID and finishes the page, and the text view TITLE_TEXTVIEW_ID shows the page's
 * title.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(this).inflate(intent.getIntExtra("TOP_BAR_ID", 0), root);

        View backView = root.findViewById(intent.getIntExtra("BACK_VIEW_ID", 0));
        backView.setBackgroundResource(intent.getIntExtra("BACK_VIEW_BG_ID", 0));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView titleView = (TextView) root.findViewById(intent.getIntExtra("TITLE_TEXTVIEW_ID", 0));
        WebView webView = new WebView(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(intent.getStringExtra("URL"));
    }
}
