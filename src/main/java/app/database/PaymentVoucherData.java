/*
 * Holds the nine text fields of one payment voucher through plain getters and setters, with no
 * checks or conversions. Any value, including null, is stored and returned unchanged.
 */
package app.database;

/**
 * One row of the PAYMENT_VOUCHER table, as getPaymentVoucher reads it.
 */
public class PaymentVoucherData {

    private String voucherNo;
    private String paidTo;
    private String paidBy;
    private String date;
    private String time;
    /**
     * The amount is kept as text like every other field, so a caller that needs a number must
     * parse it, and a value that is not numeric is stored without complaint.
     */
    private String amount;
    private String paidMethod;
    private String paidFor;
    private String paidCurrency;

    public String getVoucherNo() { return voucherNo; }
    public void setVoucherNo(String voucherNo) { this.voucherNo = voucherNo; }

    public String getPaidTo() { return paidTo; }
    public void setPaidTo(String paidTo) { this.paidTo = paidTo; }

    public String getPaidBy() { return paidBy; }
    public void setPaidBy(String paidBy) { this.paidBy = paidBy; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }

    public String getPaidMethod() { return paidMethod; }
    public void setPaidMethod(String paidMethod) { this.paidMethod = paidMethod; }

    public String getPaidFor() { return paidFor; }
    public void setPaidFor(String paidFor) { this.paidFor = paidFor; }

    public String getPaidCurrency() { return paidCurrency; }
    public void setPaidCurrency(String paidCurrency) { this.paidCurrency = paidCurrency; }
}
