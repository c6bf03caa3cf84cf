package site.dramerel.telepodopsapplication.model;

/**
 * Only paymentAmountInDouble has a setter; every other field is fixed by the constructor.
 */
public class TransactionHistoryRowObject {

    private String transactionId;
    private String creditCardNumber;
    private String creditCardType;
    private boolean hasExpired;
    private boolean isRecurring;
    private String passId;
    private int passLevel;
    private String paymentAmount;
    private String paymentTime;
    private String paymentType;
    private int paymentAmountInDouble;

    /**
     * Seven String parameters and two adjacent booleans mean swapped arguments still compile.
     * passamount fills paymentAmount and passamountindouble fills paymentAmountInDouble.
     */
    public TransactionHistoryRowObject(String transactionid, String creditcardnumber,
                                       String creditcardtype, boolean hasexpired,
                                       boolean isrecurring, String passid,
                                       int passlevel, String passamount,
                                       String paymenttime, String paymenttype,
                                       int passamountindouble) {

        this.transactionId = transactionid;
        this.creditCardNumber = creditcardnumber;
        this.creditCardType = creditcardtype;
        this.hasExpired = hasexpired;
        this.isRecurring = isrecurring;
        this.passId = passid;
        this.passLevel = passlevel;
        this.paymentAmount = passamount;
        this.paymentTime = paymenttime;
        this.paymentType = paymenttype;
        this.paymentAmountInDouble = passamountindouble;
    }

    public String getTransactionId() {
        return transactionId;
    }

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

    public int getPaymentAmountInDouble() {
        return paymentAmountInDouble;
    }

    public void setPaymentAmountInDouble(int paymentAmountInDouble) {
        this.paymentAmountInDouble = paymentAmountInDouble;
    }
}
