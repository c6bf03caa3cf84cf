package site.dramerel.telepodopsapplication.utils.currency;

import java.util.HashMap;

/**
 * Internal class of the currency package. This holds all formats that we support.
 */
class CurrencyInfo
{
    private static final HashMap<String, String> currencyFormatForCode = new HashMap<String, String>();

    static {
        // The %s receives the amount string, so 1234 cents prints "$12.34". Each key must also be
        // a code that Currency.getInstance accepts.
        currencyFormatForCode.put(CurrencyCode.SINGAPORE_DOLLAR, "$%s");
    }

    /**
     * Returns the Java currency format for the given currency code.
     * @param currencyCode The desired currency code.
     * @return A named currency format with a single parameter for the amount.
     * @throws IllegalArgumentException if the desired currency code is not yet supported.
     */
    static String getCurrencyFormat(String currencyCode)
    {
        String format = currencyFormatForCode.get(currencyCode);
        // An unknown or null code fails here instead of returning a format.
        if (format == null) {
            throw new IllegalArgumentException("Currency code " + currencyCode + " not yet supported.");
        }

        return format;
    }
}
