package app.database;

import com.dalvitix.smartreceipts.R;

/**
 * The images that the code shows, under the names it uses.
 */
public class ResourceDrawables {
    public static final int defaultLogo = R.drawable.default_logo;
}
