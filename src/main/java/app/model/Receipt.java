/*
 * Holds one receipt's fields as Strings, set and read without checks. isVoid returns the stored
 * flag text rather than a boolean, so callers compare it with "1", and the list screen does so
 * with "1".equals, which treats a null flag as not voided.
 */
package app.model;

/**
 * One row of the RECEIPTS table. The amount is kept as the text the cursor gives, and the void
 * flag as "1" (voided) or "0".
 */
public class Receipt {

    private String id;
    private String from;
    private String by;
    private String date;
    private String time;
    private String amount;
    private String method;
    /**
     * getFor and setFor read and write this field; a field cannot itself be named for, because
     * that is a Java keyword.
     */
    private String forWhat;
    private String currency;
    private String voidFlag;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }

    public String getBy() { return by; }
    public void setBy(String by) { this.by = by; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }

    public String getFor() { return forWhat; }
    public void setFor(String forWhat) { this.forWhat = forWhat; }

    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }

    public String isVoid() { return voidFlag; }
    public void setVoid(String voidFlag) { this.voidFlag = voidFlag; }
}
