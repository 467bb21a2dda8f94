/*
 * Renders one payment voucher, chosen by the "id" intent extra, as an HTML page in a WebView, and
 * prints that page through the Android print service when the print button is tapped. onCreate
 * builds a centred company block from AppDatabaseHelper's company details into headerHtml, then
 * loads the voucher. loadVoucherHtml appends the voucher fields after that block and keeps the
 * loaded WebView in previewWebView for printing. This page has no preference-based header or
 * footer and no void banner, and it shows the stored date without reformatting.
 */
package com.dalvitix.smartreceipts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.database.AppDatabaseHelper;
import app.database.PaymentVoucherData;

import app.model.CompanyDetails;

import java.io.ByteArrayOutputStream;

public class PrintHtmlPaymentVoucherActivity extends AppCompatActivity {

    WebView webView;
    Button printButton;

    CompanyDetails company;
    PaymentVoucherData voucher;

    String voucherId;

    AppDatabaseHelper database;
    StringBuilder headerHtml;

    private Bitmap decodeBitmap(byte[] value){
        // Returns null if the stored logo bytes cannot be decoded, in which case
        // encodeBitmapToBase64 returns an empty string.
        return BitmapFactory.decodeByteArray(value, 0, value.length);
    }

    private void printWebView(WebView webView) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // Create a print job with name and adapter instance
        String jobName = getString(R.string.app_name) + " Print Test";
        // Voucher number 7 gives the document name PaymentVoucher7. The job name is the same one
        // used by the other print screens.
        String documentName = "PaymentVoucher" + voucher.getVoucherNo();
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(documentName);
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    /**
     * Set at the end of loadVoucherHtml and read by the print button's listener.
     */
    private WebView previewWebView;
    private void loadVoucherHtml(){
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps clicked links loading inside this WebView.
                return false;
            }
        });

        StringBuilder htmlDocument = new StringBuilder("");
        htmlDocument.append("<html><body>");
        htmlDocument.append(headerHtml);
        htmlDocument.append("<h2 style='text-align:center'>Payment Voucher</h2>");
        htmlDocument.append( "<br>No: " + voucher.getVoucherNo());
        // The date is printed exactly as getDate returns it, both here and in the sentence below.
        htmlDocument.append("<br>Date: " + voucher.getDate());
        htmlDocument.append(
                        "<br>" +
                        "<p>Paid to <b>" + voucher.getPaidTo() + "</b> amount of <b>" + voucher.getAmount() + " " + voucher.getPaidCurrency() +"</b> for Payment of <b>" +
                        voucher.getPaidFor() + "</b> on " + voucher.getDate() + " at " + voucher.getTime() + ". " +
                        "<br><br><p>Method of Payment: <b>" + voucher.getPaidMethod() + "</b></p>" +
                        " <br> <p>Paid by: <b>" + voucher.getPaidBy() + "</p>");

        htmlDocument.append("</body></html>");
        // With a null base URL, relative references cannot resolve, which is why the logo is
        // embedded inline as a data URI.
        webView.loadDataWithBaseURL(null, htmlDocument.toString(), "text/HTML", "UTF-8", null);

        previewWebView = webView;
    }

    public String encodeBitmapToBase64(Bitmap bitmap)
    {
        // A null bitmap yields an empty string, so an undecodable logo leaves an empty image
        // source instead of throwing.
        String encodedImage = "";

        if (bitmap != null) {
            // Convert the bitmap to a byte array
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Re-encoded as PNG to match the data:image/png prefix written in onCreate; the
            // quality value has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArrayImage = byteArrayOutputStream.toByteArray();

            // Convert the byte array to a Base64-encoded string
            encodedImage = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
        }

        return encodedImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_print_html);

        printButton = findViewById(R.id.printButton);

        Intent intent = getIntent();
        // Without an id extra, neither headerHtml nor voucher is loaded.
        voucherId = intent.getStringExtra("id");

        database = new AppDatabaseHelper(this);
        if(voucherId != null){
            company = database.getCompanyDetails();
            headerHtml = new StringBuilder("");
            if(company.getLogo() != null){
                Bitmap bmp = decodeBitmap(company.getLogo());
                String base64ImageBitmap = encodeBitmapToBase64(bmp);
                headerHtml.append("<div style='text-align:center'><img height='100px' src='data:image/png;base64," + base64ImageBitmap +"'/></div>");
                headerHtml.append("<br>");
            }
            // Fields are appended only when not empty. Because equals is called on each getter's
            // result, none of them may return null.
            if(!company.getName().equals("")){
                headerHtml.append("<div style='text-align:center'><b>" + company.getName() + "</b></div>");
            }
            if(!company.getAddress().equals("")){
                headerHtml.append("<div style='text-align:center'>");
                headerHtml.append( "Address: " + company.getAddress());
                headerHtml.append( "</div>");
            }
            if(!company.getEmail().equals("")){
                headerHtml.append("<div style='text-align:center'>");
                headerHtml.append( "Email: "+ company.getEmail());
                headerHtml.append( "</div>");
            }
            if(!company.getContact().equals("")){
                headerHtml.append("<div style='text-align:center'>");
                headerHtml.append( "Contact: "+ company.getContact());
                headerHtml.append( "</div>");
            }
            if(!company.getTaxNumber().equals("")){
                headerHtml.append("<div style='text-align:center'>");
                // The tax line here uses fixed label text, not the AppSettings tax label.
                headerHtml.append( "VAT/TAX/GST/BIN: "+ company.getTaxNumber());
                headerHtml.append( "</div>");
            }
            // Loaded after the header so that both are ready before loadVoucherHtml reads them.
            voucher = database.getPaymentVoucher(voucherId);
        }
        loadVoucherHtml();

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printWebView(previewWebView);

            }
        });


    }
}
