package site.dramerel.telepodopsapplication.model;

/**
 * One row of the customer details list: a label such as "Email: " and the value shown after it.
 */
public class CustomerUserListObj {

    private String label;
    private String value;

    public CustomerUserListObj(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
