package app.database;

import com.dalvitix.smartreceipts.R;

/**
 * The strings that the code reads, under the names it uses.
 */
public class ResourceStrings {
    public static final int appName = R.string.app_name;
    public static final int profile = R.string.profile;
    public static final int customers = R.string.customers;
}
