/*
 * Holds one row of a transaction history list. The amount and time arrive already as display
 * strings, alongside an integer cents amount, and all values are read back through plain getters.
 */
package site.dramerel.telepodopsapplication.model;

/**
 * Only paymentAmountInCents has a setter; every other field is fixed by the constructor.
 */
public class TransactionHistoryRowObject {

    private String transactionId;
    private String creditCardNumber;
    private String creditCardType;
    /**
     * This flag's getter is named isHasExpired, while the getter for isRecurring shares the
     * field's own name.
     */
    private boolean hasExpired;
    private boolean isRecurring;
    private String passId;
    /**
     * passLevel stays an int here, unlike the amount and time, which arrive preformatted as
     * strings.
     */
    private int passLevel;
    /**
     * paymentAmount is a ready-made string while paymentAmountInCents is an int. Nothing here ties
     * the two together, so changing the cents through its setter leaves this string as it was.
     */
    private String paymentAmount;
    private String paymentTime;
    private String paymentType;
    private int paymentAmountInCents;

    /**
     * Seven String parameters and two adjacent booleans mean swapped arguments still compile.
     */
    public TransactionHistoryRowObject(String transactionId, String creditCardNumber,
                                       String creditCardType, boolean hasExpired,
                                       boolean isRecurring, String passId,
                                       int passLevel, String paymentAmount,
                                       String paymentTime, String paymentType,
                                       int paymentAmountInCents) {

        this.transactionId = transactionId;
        this.creditCardNumber = creditCardNumber;
        this.creditCardType = creditCardType;
        this.hasExpired = hasExpired;
        this.isRecurring = isRecurring;
        this.passId = passId;
        this.passLevel = passLevel;
        this.paymentAmount = paymentAmount;
        this.paymentTime = paymentTime;
        this.paymentType = paymentType;
        this.paymentAmountInCents = paymentAmountInCents;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Returns the card number string exactly as the constructor received it; no masking or
     * formatting happens in this class.
     */
    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public boolean isHasExpired() {
        return hasExpired;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public String getPassId() {
        return passId;
    }

    public int getPassLevel() {
        return passLevel;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getPaymentAmountInCents() {
        return paymentAmountInCents;
    }

    public void setPaymentAmountInCents(int paymentAmountInCents) {
        this.paymentAmountInCents = paymentAmountInCents;
    }
}
