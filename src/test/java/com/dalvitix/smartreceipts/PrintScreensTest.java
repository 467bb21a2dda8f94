/*
 * Checks the HTML that the receipt and voucher print screens load into their WebView, and the
 * document name each passes to the print service when its print button is clicked. A shadow
 * WebView records every name given to createPrintDocumentAdapter, so printing is observed without
 * a real print job, and setUp empties that record and saves the company profile each test relies
 * on. Receipts are stored through AppDatabaseHelper, the voucher row is inserted with raw SQL, and
 * each screen is opened with the id as a String extra named "id". Two further tests cover the
 * preview screen printing only once its page has loaded and the image screen inflating its layout.
 */
package com.dalvitix.smartreceipts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabaseHelper;
import app.model.CompanyDetails;
import app.model.Receipt;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintScreensTest.PrintRecordingWebView.class)
public class PrintScreensTest {

    /** Records the document names that the screens hand to the print service. */
    @Implements(WebView.class)
    public static class PrintRecordingWebView extends ShadowWebView {
        /**
         * Static so the shadow instances and the test share one list; setUp clears it so names
         * from an earlier test do not carry over.
         */
        static List<String> documents = new ArrayList<>();

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            documents.add(documentName);
            // Returning null is enough here, because the tests check only the name passed in.
            return null;
        }
    }

    private Context context;
    private AppDatabaseHelper db;

    @Before
    public void setUp() {
        PrintRecordingWebView.documents.clear();
        context = RuntimeEnvironment.getApplication();
        db = new AppDatabaseHelper(context);
        // The details are read before the save because a save before the first read leaves the row
        // unchanged, as the schema test shows.
        db.getCompanyDetails();
        CompanyDetails company = new CompanyDetails();
        company.setName("Acme Ltd");
        company.setPersonName("555-0100");
        company.setAddress("1 Main St");
        company.setTaxNumber("TX-9");
        company.setEmail("info@acme.test");
        company.setContact("Jane");
        db.saveCompanyDetails(company);
    }

    private long storeReceipt(String date) {
        Receipt r = new Receipt();
        r.setFrom("Alice");
        r.setBy("Clerk");
        r.setFor("Office rent");
        r.setAmount("150.5");
        r.setMethod("Cheque");
        r.setDate(date);
        r.setTime("09:30");
        r.setCurrency("EUR");
        return db.insertReceipt(r);
    }

    private static String page(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // The page is the data of the last loadDataWithBaseURL call, so these tests check the HTML
        // a screen built rather than a rendered page.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static Activity open(Class<? extends Activity> screen, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", String.valueOf(id));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void receiptPageCarriesCompanyReceiptSettingsAndPrintsUnderItsNumber() {
        // commit writes synchronously, so the four values are in place before the screen is
        // created.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("Header", "Thanks for your business").putString("Footer", "Signed")
                .putString("DateFormat", "yyyy/MM/dd").putString("TaxLabel", "GST").commit();
        long id = storeReceipt("05-Mar-2026");

        Activity screen = open(PrintHtmlActivity.class, id);
        String html = page(screen);
        // The stored date 05-Mar-2026 must appear as 2026/03/05 under the yyyy/MM/dd setting, and
        // the tax number must follow the chosen label, giving "GST: TX-9".
        for (String part : new String[] {"Thanks for your business", "Acme Ltd", "Address: 1 Main St",
                "Email: info@acme.test", "Contact: Jane", "GST: TX-9", "Money Receipt", "No: " + id,
                "Date: 2026/03/05", "from <b>Alice</b>", "150.5 EUR", "<b>Office rent</b>", "at 09:30",
                "<b>Cheque</b>", "Received by: <b>Clerk</b>", "Signed"}) {
            assertTrue(part, html.contains(part));
        }
        assertFalse(html.contains("V O I D"));
        // The header preference text must come before the company name on the page.
        assertTrue(html.indexOf("Thanks for your business") < html.indexOf("Acme Ltd"));

        screen.findViewById(R.id.printButton).performClick();
        // The document name is the fixed text "CashReceipts" followed by the receipt id.
        assertEquals("CashReceipts" + id, PrintRecordingWebView.documents.get(0));
    }

    @Test
    public void voidedReceiptShowsTheBannerAndAnUnreadableDateStaysAsStored() {
        // The date "sometime" cannot be parsed, and the page must show it unchanged; no TaxLabel
        // is set in this test, so the default label appears.
        long id = storeReceipt("sometime");
        Receipt voided = new Receipt();
        voided.setId(String.valueOf(id));
        db.voidReceipt(voided);

        String html = page(open(PrintHtmlActivity.class, id));
        assertTrue(html.contains("V O I D"));
        assertTrue(html.contains("Date: sometime"));
        assertTrue(html.contains("VAT/TAX/GST/BIN: TX-9"));
    }

    @Test
    public void receiptWithoutVoidFlagPrintsWithoutBanner() {
        long id = storeReceipt("05-Mar-2026");
        // Setting voidme to NULL directly gives a receipt with no void flag, and the page must
        // then leave out the banner.
        db.getWritableDatabase().execSQL("UPDATE RECEIPTS SET voidme = NULL WHERE id = ?", new Object[] {id});

        assertFalse(page(open(PrintHtmlActivity.class, id)).contains("V O I D"));
    }

    @Test
    public void voucherPageCarriesTheVoucherAndPrintsUnderItsNumber() {
        SQLiteDatabase raw = db.getWritableDatabase();
        ContentValues voucher = new ContentValues();
        voucher.put("pdate", "01-Apr-2026");
        voucher.put("ptime", "14:00");
        voucher.put("paidby", "Manager");
        voucher.put("paidto", "Power Co");
        // The amount goes into the voucher as a double and must appear on the page as 75.25.
        voucher.put("amount", 75.25);
        voucher.put("paidfor", "Electricity");
        voucher.put("paidmethod", "Transfer");
        voucher.put("paidcurrency", "GBP");
        long id = raw.insert("PAYMENT_VOUCHER", null, voucher);
        raw.close();

        Activity screen = open(PrintHtmlPaymentVoucherActivity.class, id);
        String html = page(screen);
        // No TaxLabel is set here, so the voucher page shows the default label before the tax
        // number.
        for (String part : new String[] {"Acme Ltd", "VAT/TAX/GST/BIN: TX-9", "Payment Voucher", "No: " + id,
                "Date: 01-Apr-2026", "Paid to <b>Power Co</b>", "75.25 GBP", "<b>Electricity</b>", "at 14:00",
                "<b>Transfer</b>", "Paid by: <b>Manager"}) {
            assertTrue(part, html.contains(part));
        }

        screen.findViewById(R.id.printButton).performClick();
        assertEquals("PaymentVoucher" + id, PrintRecordingWebView.documents.get(0));
    }

    @Test
    public void testPagePrintsOnceLoaded() throws Exception {
        PrintPreviewActivity screen = Robolectric.buildActivity(PrintPreviewActivity.class).setup().get();
        // The preview WebView is read from a private field by reflection, because the test needs
        // the same instance the screen loaded.
        java.lang.reflect.Field field = PrintPreviewActivity.class.getDeclaredField("previewWebView");
        field.setAccessible(true);
        WebView webView = (WebView) field.get(screen);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Money Receipt"));
        // Loading the page alone must not start printing.
        assertTrue(PrintRecordingWebView.documents.isEmpty());

        // Calling onPageFinished on the screen's WebViewClient by hand starts the print under the
        // fixed name "MyDocument".
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        assertEquals("MyDocument", PrintRecordingWebView.documents.get(0));
    }

    @Test
    public void printImageScreenShowsItsLayout() {
        PrintImageActivity screen = Robolectric.buildActivity(PrintImageActivity.class).setup().get();
        assertNotNull(screen.findViewById(android.R.id.content));
        // The content view must hold exactly one child, the root of the screen's layout.
        assertEquals(1, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }
}
