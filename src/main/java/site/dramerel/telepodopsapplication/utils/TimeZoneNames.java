/*
 * Holds the IANA zone ID for Singapore, in the form TimeZone.getTimeZone accepts.
 */
package site.dramerel.telepodopsapplication.utils;

public class TimeZoneNames {

    public static final String SingaporeStandardTime = "Asia/Singapore";

}
