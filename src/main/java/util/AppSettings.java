package util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's display choices, kept in the default SharedPreferences beside the "Header" and
 * "Footer" texts that the receipt print screen reads.
 */
public class AppSettings {

    /**
     * The SimpleDateFormat pattern that printed receipts show their date in.
     */
    public static String getDateFormat(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("DateFormat", "dd-MMM-yyyy");
    }

    /**
     * The label put before the company's tax number.
     */
    public static String getTaxLabel(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("TaxLabel", "VAT/TAX/GST/BIN");
    }
}
