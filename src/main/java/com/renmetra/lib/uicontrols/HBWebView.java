/*
 * An Android WebView control that reads its setup from custom XML attributes in the app's own
 * namespace. It can load an assets HTML file, an HTML string, or a URL, which may be wrapped in a
 * document-viewer prefix. The constructor reads the flags, applies the web settings and any state
 * background, loads a named asset file at once, then builds the ControlCommonUtils used for other
 * property changes. setData picks the load path, and in URL mode a progress dialog shows from page
 * start until the page finishes or fails. The `data` field keeps the last value loaded, which
 * getData, getDataFromControl and getMapData report.
 */
package com.renmetra.lib.uicontrols;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Silences the lint warning for the setJavaScriptEnabled call in the constructor.
 */
@SuppressLint("SetJavaScriptEnabled")
public class HBWebView extends WebView implements ICommonControlWork {

	private static final String LOG = HBCheckBox.class.getName();

	/**
	 * Passed to AttributeHandler and ControlCommonUtils to tag this control's type.
	 */
	public static final int CONTROL_TYPE_ID = 38;

	/**
	 * Attribute names are looked up in the namespace built in the constructor, and each boolean
	 * flag defaults to false when absent.
	 */
	private static final String BACKGROUND_TRANSPARENT = "setBackgroundTransparent";
	private static final String HTML_CONTENT_DATA = "setDataAsHTMLContent";
	private static final String ASSETS_FILE_NAME = "setAssetsFileName";
	private static final String START_GOOGLE_PDF = "startGooglePDF";
	private static final String ISDATASTARTSWITHHTMLTAG = "isdatastartswithhtmltag";

	private boolean backgroundTransparent;
	private boolean htmlDataContent;
	private boolean startGooglePDF;
	private boolean datastartwithhtmltag;

	private String strPackageName;
	/**
	 * The constructor overwrites this with getAttributeValue, which gives null when the attribute
	 * is missing, so checks use TextUtils.isEmpty to cover both null and "".
	 */
	private String assetsFileName = "";
	/**
	 * In URL mode with startGooglePDF set, setData appends the URL-encoded value to this prefix.
	 */
	private String googlePDFUrl = "https://docs.google.com/gview?embedded=true&url=";
	/**
	 * Holds the last value passed in or the URL actually loaded; after a URL-mode setData it is
	 * the full viewer or asset URL, not the raw input.
	 */
	private String data = "";

	private Context context;

	private HBControlCommonDetails clsCommonHbControlDetails;
	private LinkedHashMap<String, Object> mapData;
	private ControlCommonUtils controlCommonUtils;

	/**
	 * Recreated on every URL-mode setData, and the client callbacks read the field when they run,
	 * so they show or dismiss the newest dialog.
	 */
	ProgressDialog pd;

	private ControlDetails clsControlDetails;
	private AttributeHandler clsAttributeHandler;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public HBWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		try {
			// Every custom attribute read below uses this namespace, so layout XML must declare
			// the attributes under the app's package.
			strPackageName = "http://schemas.android.com/apk/res/"
					+ context.getPackageName();
			clsAttributeHandler = new AttributeHandler(context, attrs,
					strPackageName);
			// The view needs an id from the layout: for an unknown id the resource-name lookup
			// throws, and the catch skips every later step, leaving controlCommonUtils null.
			clsCommonHbControlDetails = clsAttributeHandler
					.getControlCommonDetail(getId(), context.getResources()
							.getResourceEntryName(getId()), CONTROL_TYPE_ID);
			setBackgroundTransparent(attrs.getAttributeBooleanValue(
					strPackageName, BACKGROUND_TRANSPARENT, false));
			setHtmlDataContent(attrs.getAttributeBooleanValue(strPackageName,
					HTML_CONTENT_DATA, false));
			setDatastartwithhtmltag(attrs.getAttributeBooleanValue(
					strPackageName, ISDATASTARTSWITHHTMLTAG, false));
			assetsFileName = attrs.getAttributeValue(strPackageName,
					ASSETS_FILE_NAME);
			setStartGooglePDF(attrs.getAttributeBooleanValue(strPackageName,
					START_GOOGLE_PDF, false));
			// JavaScript may run and open windows, and file access is on; from JELLY_BEAN up, file
			// URLs may not read other files or other origins.
			getSettings().setJavaScriptEnabled(true);
			getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			getSettings().setAllowFileAccess(true);
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				getSettings().setAllowFileAccessFromFileURLs(false);
				getSettings().setAllowUniversalAccessFromFileURLs(false);
			}
			getSettings().setDefaultTextEncodingName("utf-8");
			getSettings().setLoadWithOverviewMode(true);
			getSettings().setUseWideViewPort(true);
			if (android.os.Build.VERSION.SDK_INT > 8) {
				getSettings().setPluginState(WebSettings.PluginState.ON);
			}
			// From API 11, content URLs are allowed and the view draws with a software layer.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				getSettings().setAllowContentAccess(true);
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			// A state drawable is built only when at least one of the five state images is named;
			// setBackground exists from API 16, so older versions use setBackgroundDrawable.
			if (!TextUtils.isEmpty(getCommonHbControlDetails()
					.getSelectedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrCheckedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrFocusedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getStrPressedStateImage())
					|| !TextUtils.isEmpty(getCommonHbControlDetails()
							.getUnCheckedStateImage())) {
				if (android.os.Build.VERSION.SDK_INT > 15) {
					setBackground(clsCommonHbControlDetails
							.getDrawableState(context));
				} else {
					setBackgroundDrawable(clsCommonHbControlDetails
							.getDrawableState(context));
				}
			}
			if (!TextUtils.isEmpty(assetsFileName)) {
				data = "file:///android_asset/" + assetsFileName + ".html";
				if (android.os.Build.VERSION.SDK_INT == 14
						|| android.os.Build.VERSION.SDK_INT == 15) {
					loadUrl(data);
				} else if (android.os.Build.VERSION.SDK_INT < 11) {
					setBackgroundColor(0x00000000);
					loadUrl(data);
				} else {
					setBackgroundColor(Color.argb(1, 0, 0, 0));
					loadUrl(data);
				}
			}
			controlCommonUtils = new ControlCommonUtils(context, this,
					CONTROL_TYPE_ID, clsCommonHbControlDetails);
		} catch (Exception e) {
			LOGHB.e(LOG + " HBCheckBox ", e.getMessage());
		}
	}

	/**
	 * Text is wrapped by CommonUtils.webViewHtmlData unless the flag says it already starts with
	 * an html tag. The parameter shadows the field, so the field keeps the unwrapped text. The
	 * assets base URL lets relative links resolve inside the app's assets.
	 */
	private void initHtmlConfiguraiton(String data) {
		if (!isDatastartwithhtmltag())
			data = CommonUtils.webViewHtmlData(data);
		if (android.os.Build.VERSION.SDK_INT == 14
				|| android.os.Build.VERSION.SDK_INT == 15) {
			loadDataWithBaseURL("file:///android_asset/", data, "text/html",
					"UTF-8", null);
		} else if (android.os.Build.VERSION.SDK_INT < 11) {
			setBackgroundColor(0x00000000);
			loadDataWithBaseURL("file:///android_asset/", data, "text/html",
					"UTF-8", null);
		} else {
			setBackgroundColor(Color.argb(1, 0, 0, 0));
			loadDataWithBaseURL("file:///android_asset/", data, "text/html",
					"UTF-8", null);
		}
	}

	/**
	 * TOGGLE_VISIBILITY tests isShown, which is also false when an ancestor is hidden, so such a
	 * view is set VISIBLE; types other than VALUE and HBDATA go to controlCommonUtils.
	 */
	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType,
			String strPropertyKey, String strPropertyValue,
			ArrayList<Object> listData) {
		switch (ePropertyType) {
		case TOGGLE_VISIBILITY:
			if (isShown()) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
			}
			break;
		case VALUE:
			setData(strPropertyValue, clsControlDetails);
			break;
		case HBDATA:
			getCommonHbControlDetails().setHbData(strPropertyValue);
			break;
		default:
			controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
			break;
		}
	}

	private String getEncodedString(String string) {
		string = string.replaceAll("!", "%21");
		string = string.replaceAll("'", "%27");
		string = string.replaceAll("[(]", "%28");
		string = string.replaceAll("[)]", "%29");
		string = string.replaceAll("[*]", "%2A");
		return string;
	}

	@Override
	public void setData(String chkData, ControlDetails clsControlDetails) {
		try {
			// A null value or the literal text "null" keeps the previous data, so the last content
			// is loaded again.
			if (chkData != null && !chkData.equalsIgnoreCase("null"))
				data = chkData;
			// HTML mode renders the string directly with no progress dialog.
			if (isHtmlDataContent()) {
				initHtmlConfiguraiton(data);
			} else {
				pd = new ProgressDialog(context);
				pd.setMessage("Loading...");
				if (isStartGooglePDF()) {
					// This encodes chkData rather than data, so it needs a non-null value; null
					// makes encode throw, the catch logs it and nothing loads. Example: "a b.pdf"
					// is appended as "a+b.pdf".
					data = googlePDFUrl + URLEncoder.encode(chkData, "UTF-8");
				} else if (!TextUtils.isEmpty(assetsFileName)) {
					data = "file:///android_asset/" + assetsFileName + ".html";
				}
				loadUrl(data);
				// A new client replaces the previous one on each URL-mode call.
				setWebViewClient(new WebViewClient() {

					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						pd.show();
						super.onPageStarted(view, url, favicon);
					}

					public void onPageFinished(WebView view, String url) {
						pd.dismiss();
						super.onPageFinished(view, url);
					}

					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						pd.dismiss();
						super.onReceivedError(view, errorCode, description,
								failingUrl);
					}

					// Every link opens again in this same view, so navigation stays inside the
					// control.
					public boolean shouldOverrideUrlLoading(WebView view,
							String locaddr) {
						view.loadUrl(locaddr);
						return false;
					}
				});
			}
		} catch (Exception e) {
			// Exceptions are only logged, and data may already hold the new value.
			LOGHB.e(LOG, e.getMessage());
		}
		
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	public void setCommonHbControlDetails(
			HBControlCommonDetails commonHbControlDetails) {
		clsCommonHbControlDetails = commonHbControlDetails;
	}

	public boolean isBackgroundTransparent() {
		return backgroundTransparent;
	}

	public void setBackgroundTransparent(boolean backgroundTransparent) {
		this.backgroundTransparent = backgroundTransparent;
	}

	@Override
	public LinkedHashMap<String, Object> getMapData() {
		// The map is made on first use, and each call overwrites the entry under the control ID
		// text with the current data; a null data becomes "null".
		if (mapData == null)
			setMapData(new LinkedHashMap<String, Object>());
		mapData.put(getCommonHbControlDetails().getControlIDText(),
				String.valueOf(getData()));
		return mapData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		this.mapData = mapData;
	}

	public boolean isHtmlDataContent() {
		return htmlDataContent;
	}

	public void setHtmlDataContent(boolean htmlDataContent) {
		this.htmlDataContent = htmlDataContent;
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public String getData() {
		return data;
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	public boolean isStartGooglePDF() {
		return startGooglePDF;
	}

	public void setStartGooglePDF(boolean startGooglePDF) {
		this.startGooglePDF = startGooglePDF;
	}

	public boolean isDatastartwithhtmltag() {
		return datastartwithhtmltag;
	}

	public void setDatastartwithhtmltag(boolean datastartwithhtmltag) {
		this.datastartwithhtmltag = datastartwithhtmltag;
	}
}
