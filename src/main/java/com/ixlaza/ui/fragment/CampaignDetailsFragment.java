/*
 * Shows a campaign's details and terms text as HTML in a WebView. newInstance stores both strings
 * as fragment arguments. onCreateView wraps each non-empty string under its own dark header bar
 * and loads the page it builds.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixlaza.R;

public class CampaignDetailsFragment extends BaseFragment {
	private static final String ARGS_DETAILS_DATA = "extra_details_data";
	private static final String ARGS_TERMS_DATA = "extra_terms_data";
	private WebView mWebView;

	/**
	 * Arguments are kept in the fragment's Bundle, so they are restored when the system re-creates
	 * the fragment.
	 */
	public static CampaignDetailsFragment newInstance(String details_data, String terms_data) {
		CampaignDetailsFragment fragment = new CampaignDetailsFragment();
		Bundle args = new Bundle();
		args.putString(ARGS_DETAILS_DATA, details_data);
		args.putString(ARGS_TERMS_DATA, terms_data);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_campaign_detail, container, false);
		mWebView = (WebView) rootView.findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		if(getArguments() != null) {
			String details_data = getArguments().getString(ARGS_DETAILS_DATA);
			String terms_data = getArguments().getString(ARGS_TERMS_DATA);
			// Zero padding and margin on html and body let the content reach the WebView's edges.
			String style0 = "<style> html, body {padding: 0px; margin: 0px;}</style>";
			String data = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></meta>" + style0 + "</head><body>";
			// Drop the alpha channel to get a #RRGGBB color
			String color = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.inf_black)));
			// For example, a color of 0xFF202020 masks to 0x202020 and formats as #202020. Each
			// section is added only when its text is non-empty; with both empty, the body stays
			// empty.
			if(!TextUtils.isEmpty(details_data)) {
				data += "<div style=\"background-color: " + color + "; color: #ffffff; padding: 10px;\">Details</div>";
				data += "<div style=\"padding-left: 20px; padding-right: 20px;\">" + details_data + "</div>";
			}
			if(!TextUtils.isEmpty(terms_data)) {
				data += "<div style=\"background-color: " + color + "; color: #ffffff; padding: 10px;\">Terms</div>";
				data += "<div style=\"padding-left: 20px; padding-right: 20px;\">" + terms_data + "</div>";
			}
			data += "</body></html>";
			// With a null base URL the page loads as about:blank. The encoding argument matches
			// the page's meta charset.
			mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		}
		return rootView;
	}
}
