/*
 * Renders one stored receipt, chosen by the "id" intent extra, as an HTML money receipt in a
 * WebView, and sends that page to the Android print service when the print button is tapped.
 * onCreate reads the company details and the receipt from AppDatabaseHelper and builds a centred
 * company block into headerHtml, embedding the logo as a PNG data URI. loadReceiptHtml then wraps
 * that block with the header and footer texts kept in default SharedPreferences, adds the receipt
 * fields and adds a VOID banner when flagged. The loaded WebView is kept in previewWebView so the
 * print button prints exactly the page shown.
 */
package com.dalvitix.smartreceipts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import app.model.CompanyDetails;
import app.model.Receipt;

import util.AppSettings;
import util.DateFormatter;

import java.io.ByteArrayOutputStream;

public class PrintHtmlActivity extends AppCompatActivity {

    WebView webView;
    Button printButton;

    CompanyDetails company;
    Receipt receipt;

    String receiptId;

    AppDatabaseHelper database;
    StringBuilder headerHtml;

    /**
     * Both branches return the stored text; an unset "Footer" key yields the default "", which is
     * returned as well.
     */
    private String getFooter(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String footer = preferences.getString("Footer", "");
        if (footer.equalsIgnoreCase("")){
            return "";
        }else {
            return footer;
        }
    }

    /**
     * Works like getFooter but reads the "Header" key; its text is placed above the company block.
     */
    private String getHeader(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String header = preferences.getString("Header", "");
        if (header.equalsIgnoreCase("")){
            return "";
        }
        else {
            return header;
        }
    }

    private Bitmap decodeBitmap(byte[] value){
        // BitmapFactory returns null when the bytes are not a decodable image, and
        // encodeBitmapToBase64 then produces an empty string.
        return BitmapFactory.decodeByteArray(value, 0, value.length);
    }

    private void printWebView(WebView webView) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // Create a print job with name and adapter instance
        String jobName = getString(R.string.app_name) + " Print Test";
        // The literal prefix is joined with the receipt id, so id 42 gives the document name
        // CashReceipts42. The job name comes from the app name.
        String documentName = "CashReceipts" + receipt.getId();
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(documentName);
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    /**
     * Holds the WebView filled by loadReceiptHtml; the print button's listener passes it to
     * printWebView.
     */
    private WebView previewWebView;

    private void loadReceiptHtml(){

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps any link navigation inside this WebView instead of handing
                // it to another app.
                return false;
            }
        });

        StringBuilder htmlDocument = new StringBuilder("");
        htmlDocument.append("<html><body>");
        htmlDocument.append("<p style='text-align:center'>"+getHeader()+"</p>");
        htmlDocument.append(headerHtml);
        htmlDocument.append("<h2 style='text-align:center'>Money Receipt</h2>");
        // Only a value equal to the string "1" adds the banner; any other value, including null,
        // prints none.
        if("1".equals(receipt.isVoid())){
            htmlDocument.append("<br><p style='text-align:center'><b>=========== V O I D ===========</p></b><br>");
        }
        htmlDocument.append( "<br>No: " + receipt.getId());
        // Reformats the stored date using the dd-MMM-yyyy pattern and the app's date-format
        // setting. The result is used twice, in the Date line and inside the sentence.
        String receiptDate = DateFormatter.format("dd-MMM-yyyy", AppSettings.getDateFormat(this), String.valueOf(receipt.getDate()));
        htmlDocument.append("<br>Date: " + receiptDate);
        htmlDocument.append(
                "<br>" +
                        "<p>Received with thanks from <b>" + receipt.getFrom() + "</b> amount of <b>" + receipt.getAmount() + " " + receipt.getCurrency() +"</b> for Payment of <b>" +
                        receipt.getFor() + "</b> on " + receiptDate + " at " + receipt.getTime() + ". " +
                        "<br><br><p>Method of Payment: <b>" + receipt.getMethod() + "</b></p>" +
                        " <br> <p>Received by: <b>" + receipt.getBy() + "</b></p>");
        htmlDocument.append("<div style='text-align:center'>"+getFooter()+"</div>");

        htmlDocument.append("</body></html>");
        // With a null base URL, relative references cannot resolve, which is why the logo is
        // embedded inline as a data URI.
        webView.loadDataWithBaseURL(null, htmlDocument.toString(), "text/HTML", "UTF-8", null);

        previewWebView = webView;
    }

    public String encodeBitmapToBase64(Bitmap bitmap)
    {
        // Starts as "", so a null bitmap yields an empty string and the img tag gets an empty
        // base64 payload.
        String encodedImage = "";

        if (bitmap != null) {
            // Convert the bitmap to a byte array
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect. The output matches the
            // image/png type declared in the data URI.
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
        // The receipt id arrives as a string extra. Without it, no company block or receipt is
        // loaded.
        receiptId = intent.getStringExtra("id");

        database = new AppDatabaseHelper(this);
        if(receiptId != null){
            company = database.getCompanyDetails();
            headerHtml = new StringBuilder("");
            // The stored logo bytes are decoded and re-encoded as PNG. ProfileActivity saves them
            // as JPEG, so this keeps the data URI's image/png type accurate.
            if(company.getLogo() != null){
                Bitmap bmp = decodeBitmap(company.getLogo());
                String base64ImageBitmap = encodeBitmapToBase64(bmp);
                headerHtml.append("<div style='text-align:center'><img height='100px' src='data:image/png;base64," + base64ImageBitmap +"'/></div>");
                headerHtml.append("<br>");
            }
            // Each company field gets its own centred line only when it is not empty. Because
            // equals is called on each getter's result, none of them may return null.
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
                // The label in front of the tax number comes from app settings instead of fixed
                // text.
                headerHtml.append( AppSettings.getTaxLabel(this) + ": "+ company.getTaxNumber());
                headerHtml.append( "</div>");
            }
            receipt = database.getReceipt(receiptId);
        }
        // Runs only after receipt and headerHtml are set, because the page is built from both.
        loadReceiptHtml();

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printWebView(previewWebView);

            }
        });


    }
}
