package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateFormatter {

    /**
     * Re-formats a date string from one SimpleDateFormat pattern into another. A value that does
     * not parse with fromPattern comes back as given.
     */
    public static String format(String fromPattern, String toPattern, String value) {
        try {
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
