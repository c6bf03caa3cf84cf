/*
 * Represents one payment with card details, pass id and level, amount, time and type. It orders
 * itself by payment time so that a sorted list puts the largest time first. The no-argument
 * constructor fills every field with a placeholder, and setters then supply the real values.
 */
package site.dramerel.telepodopsapplication.model;

import android.support.annotation.NonNull;

public class UserTransaction implements Comparable<UserTransaction> {

    private String transactionId;
    private String creditCardNumber;
    private String creditCardType;
    private boolean hasExpired;
    private boolean isRecurring;
    private String passId;
    private int passLevel;
    /**
     * paymentAmount is a plain int here, whereas TransactionHistoryRowObject keeps a display
     * string plus a separate cents value.
     */
    private int paymentAmount;
    private double paymentTime;
    private int paymentType;

    /**
     * Defaults are NIL for the strings, -1 for passLevel, 0 for amount and time, and 1 for
     * paymentType, so an unset paymentType reads as 1 rather than 0.
     */
    public UserTransaction() {

        transactionId = "NIL";
        creditCardNumber = "NIL";
        creditCardType = "NIL";
        hasExpired = false;
        isRecurring = false;
        passId = "NIL";
        passLevel =-1;
        paymentAmount = 0;
        paymentTime = 0;
        paymentType = 1;
    }


    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public boolean isHasExpired() {
        return hasExpired;
    }

    public void setHasExpired(boolean hasExpired) {
        this.hasExpired = hasExpired;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public void setRecurring(boolean recurring) {
        isRecurring = recurring;
    }

    public String getPassId() {
        return passId;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public int getPassLevel() {
        return passLevel;
    }

    public void setPassLevel(int passLevel) {
        this.passLevel = passLevel;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public double getPaymentTime() {
        return paymentTime;
    }

    /**
     * The setter takes an int while the field and getter use double, so any time stored through it
     * is a whole number; a value such as 1.5 cannot be passed in.
     */
    public void setPaymentTime(int paymentTime) {
        this.paymentTime = paymentTime;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Larger paymentTime sorts first. With o at 200 and this at 100 the result is positive, so this
     * sorts after o.
     */
    @Override
    public int compareTo(@NonNull UserTransaction o) {

        return Double.compare(o.getPaymentTime(), paymentTime);
    }
}
