/*
 * Fragment that reads the frame address from MainActivity when its view is built and shows one of
 * three states. With no address it shows an empty-text placeholder; when offline it shows the
 * activity's connection-error screen; otherwise it loads the page in a WebView with JavaScript
 * enabled. On resume it sets the action bar title for the frame module and clears the category
 * spinner. The WebView is stopped and destroyed along with the view, so a recreated view starts a
 * fresh load.
 */
package com.talrafen.estore.url_frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.Modules;

/**
 * The frame module: shows the web page the shop set up for it, links opening inside the frame.
 */
public class FrameFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame, container, false);
        webView = (WebView) view.findViewById(R.id.frame_web_view);
        TextView emptyText = (TextView) view.findViewById(R.id.frame_empty_text);

        String url = MainActivity.getFrameUrl();
        if (url == null || url.isEmpty()) {
            webView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else if (!CheckInternetConnection.isOnline()) {
            MainActivity activity = EstoreApplication.getMainActivity();
            if (activity != null) {
                activity.showInternetConnectionErrorFragment();
            }
        } else {
            emptyText.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = EstoreApplication.getMainActivity();
        if (activity != null) {
            activity.setActionBarTitleByModuleName(Modules.FRAME);
            activity.updateSpinnerCategories(null);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            // Clearing the field makes a later call skip the destroyed instance.
            webView = null;
        }
        super.onDestroyView();
    }
}
