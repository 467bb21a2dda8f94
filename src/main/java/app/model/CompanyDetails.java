/*
 * Carries the company profile, including the logo as raw image bytes, between the database and the
 * screens that print it. Every accessor stores or returns its field directly.
 */
package app.model;

/**
 * The one company profile row (COMPANYDETAILS) that heads every printed receipt and voucher.
 * The phone number is kept in the personname column.
 */
public class CompanyDetails {

    private String name;
    private String personName;
    private String address;
    private String taxNumber;
    private String email;
    private String contact;
    /**
     * setLogo keeps the array itself, so later changes to that array change what this object
     * holds; the logo is null when none was saved, as a freshly seeded row shows.
     */
    private byte[] logo;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getPersonName() { return personName; }
    public void setPersonName(String personName) { this.personName = personName; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public String getTaxNumber() { return taxNumber; }
    public void setTaxNumber(String taxNumber) { this.taxNumber = taxNumber; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }

    public byte[] getLogo() { return logo; }
    public void setLogo(byte[] logo) { this.logo = logo; }
}
