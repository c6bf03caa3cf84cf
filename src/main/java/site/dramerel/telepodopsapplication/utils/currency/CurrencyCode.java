/*
 * Holds the ISO 4217 code for the Singapore dollar, also used as a currency-format key.
 */
package site.dramerel.telepodopsapplication.utils.currency;

public class CurrencyCode
{
    public static final String SINGAPORE_DOLLAR = "SGD";

}
