package app.database;

import com.dalvitix.smartreceipts.R;

/**
 * The layouts of the screens and list rows, under the names the code uses.
 */
public class ResourceLayouts {
    public static final int activityListAll = R.layout.activity_list_all;
    public static final int activityMainTiles = R.layout.activity_main_tiles;
    public static final int activityListAllSelectCustomer = R.layout.activity_list_all_select_customer;
    public static final int activityAddCustomer = R.layout.activity_add_customer;
    public static final int activityProfile = R.layout.activity_profile;
    public static final int activityPrintHtml = R.layout.activity_print_html;
    public static final int activityPrintPreview = R.layout.activity_print_preview;
    public static final int activityPrintImage = R.layout.activity_print_image;
    public static final int receiptRow = R.layout.receipt_row;
    public static final int customerRow = R.layout.customer_row;
}
