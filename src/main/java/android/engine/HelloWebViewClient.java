package android.engine;

import android.webkit.WebViewClient;

// Set on UpgradedApps' web views so that the pages they open load in the web view itself.
public class HelloWebViewClient extends WebViewClient {
}
