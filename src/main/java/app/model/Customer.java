/*
 * A plain holder for one customer's id, name, phone and e-mail. The id stays null until the object
 * is filled from the database, and a lookup of a missing id yields a Customer whose id is null.
 */
package app.model;

/**
 * One row of the CUSTOMERS table.
 */
public class Customer {

    private String id;
    private String name;
    private String phone;
    private String email;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
