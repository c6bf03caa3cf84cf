package site.dramerel.telepodopsapplication.utils.currency;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Utility class for formatting currency strings in the Java VM.
 */
public class CurrencyUtils
{
    /**
     * Formats a monetary amount as a nice human readable string, using the VM's default locale.
     * @param cents The amount in the currency's smallest unit.
     * @param currencyCode The currency code of the amount.
     * @return The formatted amount.
     */
    public static String format(long cents, String currencyCode)
    {
        // Throws IllegalArgumentException for a code that is not ISO 4217, before the
        // supported-format check runs.
        Currency currency = Currency.getInstance(currencyCode);
        // Shifts by the currency's minor digits. With SGD's 2 digits, 1234 becomes 12.34 and -5
        // becomes -0.05.
        BigDecimal val = new BigDecimal(cents).movePointLeft(currency.getDefaultFractionDigits());
        return String.format(CurrencyInfo.getCurrencyFormat(currencyCode), val.toString());
    }
}
