package app.database;

import com.dalvitix.smartreceipts.R;

/**
 * The view and menu item ids that the screens look up, under the names they use.
 */
public class ResourceIds {
    public static final int firstCard = R.id.firstCard;
    public static final int secondCard = R.id.secondCard;

    public static final int searchView = R.id.searchView;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int customerRecycler = R.id.customerRecycler;
    public static final int emptyView = R.id.emptyView;
    public static final int addCustomerButton = R.id.addCustomerButton;
    public static final int customerName = R.id.customerName;
    public static final int customerPhone = R.id.customerPhone;
    public static final int customerEmail = R.id.customerEmail;

    public static final int receiptRecycler = R.id.receiptRecycler;
    public static final int receiptNumber = R.id.receiptNumber;
    public static final int receiptDate = R.id.receiptDate;
    public static final int receiptFrom = R.id.receiptFrom;
    public static final int receiptAmount = R.id.receiptAmount;
    public static final int receiptVoid = R.id.receiptVoid;
    public static final int profileMenu = R.id.profileMenu;
    public static final int customersMenu = R.id.customersMenu;

    public static final int webView = R.id.webView;
    public static final int printButton = R.id.printButton;

    public static final int nameInput = R.id.nameInput;
    public static final int phoneInput = R.id.phoneInput;
    public static final int addressInput = R.id.addressInput;
    public static final int taxInput = R.id.taxInput;
    public static final int emailInput = R.id.emailInput;
    public static final int contactInput = R.id.contactInput;
    public static final int taxLabel = R.id.taxLabel;
    public static final int logoImage = R.id.logoImage;
    public static final int saveButton = R.id.saveButton;
}
