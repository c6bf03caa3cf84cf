/*
 * Shared constants: two option indices named for the low-battery and ops pick-up choices, and the
 * account-type strings that MaterialDrawer compares case-insensitively to pick a user's menu.
 */
package site.dramerel.telepodopsapplication.utils;

public class Constants {

    public static final int LOW_BATTERY_OPTION_SELECTED = 0;
    public static final int OPS_PICK_UP_OPTION_SELECTED = 1;

    public static final String ACCOUNT_ACCESS_TYPE_TELEPOD_ADMIN = "telepodadmin";
    public static final String ACCOUNT_ACCESS_TYPE_BYOB = "byob";
    public static final String ACCOUNT_ACCESS_TYPE_OPS_DRIVER = "operator_driver";
    public static final String ACCOUNT_ACCESS_TYPE_STUDENT_HELPER = "student_helper";
    public static final String ACCOUNT_ACCESS_TYPE_CUSTOMERSPT_HELPER = "CS_helper";

}
