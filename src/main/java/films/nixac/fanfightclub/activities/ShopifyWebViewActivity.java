/*
 * Opens the address given in the web_url extra in a WebView with JavaScript enabled. If the extras
 * or the address are missing or empty, it shows an apology toast and closes.
 */
package films.nixac.fanfightclub.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import films.nixac.fanfightclub.R;

public class ShopifyWebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopify_webview);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        String url = extras.getString("web_url");

        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "Extremely sorry ! Resolving some backend issues. " +
                    "Will be back soon !", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        WebView webView = findViewById(R.id.webview_shopify);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // Replaces the whole user agent with this single word rather than adding it to the default
        // one.
        webView.getSettings().setUserAgentString("Desktop");
        webView.loadUrl(url);
    }

    public class MyWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Page loading started
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each requested address in the same view and returns true to tell the WebView
            // the navigation has been handled.
            view.loadUrl(url);
            return true;
        }
    }
}
