/*
 * Builds a fixed sample money-receipt page in an off-screen WebView and hands it to the Android
 * print service as soon as the page finishes loading. Printing is driven by onPageFinished, not by
 * a button, so it starts once per page load. previewWebView holds the WebView while it loads and
 * is cleared after the print call.
 */
package com.dalvitix.smartreceipts;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class PrintPreviewActivity extends AppCompatActivity {

    private WebView previewWebView;

    private void printWebView( WebView webView ) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // Create a print job with name and adapter instance
        String jobName = getString(R.string.app_name) + " Print Test";
        // Every print job from this screen uses the same document name.
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("MyDocument");
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    private void loadPreview(){
        // The WebView is created in code and never added to the layout, so the sample page is
        // never displayed on screen.
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Printing from this callback means the print adapter is created only after the
                // HTML has finished loading.
                printWebView( view );
                previewWebView = null;
            }
        });
        String htmlDocument = "<html><body><h1>Money Receipt</h1>" +
                "<p>Received with thanks from .... the amount of .... being .... by CASH </p>Thank you.<p></p></body></html>";
        webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null);

        // Keeps a reference to the unattached WebView until onPageFinished clears it.
        previewWebView = webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_preview);
        loadPreview();
    }
}
