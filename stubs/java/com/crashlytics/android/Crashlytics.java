// Stand-in for Crashlytics crash reporting: keeps the user it is told about and sends nothing.
package com.crashlytics.android;

public class Crashlytics {
    private static String userName, userIdentifier;

    public static void setUserName(String name) {
        userName = name;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    /** For tests: the last user name set. */
    public static String getUserName() {
        return userName;
    }

    /** For tests: the last user identifier set. */
    public static String getUserIdentifier() {
        return userIdentifier;
    }
}
