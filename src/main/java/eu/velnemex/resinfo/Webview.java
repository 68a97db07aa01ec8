/*
 * Shows the terms page: it inflates activity_term_webview and loads terms.html from raw resources
 * through the android_res file URL, printing any NullPointerException, such as from a missing
 * webview view.
 */
package eu.velnemex.resinfo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class Webview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_term_webview);
            WebView myWebView = findViewById(R.id.webview);
            myWebView.loadUrl("file:///android_res/raw/terms.html");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
