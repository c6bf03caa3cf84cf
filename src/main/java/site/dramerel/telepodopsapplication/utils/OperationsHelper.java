/*
 * Static, stateless helpers used across screens. They shorten scooter IDs for display, format
 * Unix-second timestamps, send the user to login on a 403, and run pattern checks on scanned QR
 * text.
 */
package site.dramerel.telepodopsapplication.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import site.dramerel.telepodopsapplication.activites.LoginActivity;

public class OperationsHelper {

    public static final int REQUEST_CODE_CAMERA = 101;

    /**
     * Takes the actual scooter ID and reduces it to readable scooter number.
     */
    public static String readableScooterId (String scooterId) {
        // This takes the trailing run of digits that starts with a nonzero digit, so leading zeros
        // drop out: "SC000123" gives "123". With no such run, as in "SC0000", the last five
        // characters "C0000" are returned, which needs an ID of at least five characters.
        Pattern pattern = Pattern.compile("([1-9][0-9]*)$");
        Matcher matcher = pattern.matcher(scooterId);
        if(matcher.find())
            return matcher.group(1);
        else
            return scooterId.substring(scooterId.length() -5);
    }

    public static String convertUnixToDate(String format, int unixDate) {
        // The 1000L makes the multiply happen in long arithmetic. That way a seconds value above
        // about 2.1 million does not overflow int before becoming milliseconds.
        Date date = new Date(unixDate*1000L);

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getDefault());

        return sdf.format(date);
    }

    public static boolean checkResponseAndPushToLogin(int responseCode, Context context) {
        // On a 403 the new-task and clear-task flags empty the back stack, so login starts alone,
        // and the caller gets true so it can stop its own handling. Any other code returns false
        // and does nothing.
        if (responseCode == 403) {
            Toast.makeText(context, "Session has Expired, Please go restart app & login", Toast.LENGTH_LONG).show();
            Intent loginIntent = new Intent(context, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(loginIntent);
            return true;
        }

        return false;
    }

    public static boolean checkIfScooterQRIsValid(String scooterId) {
        return scooterId.matches("^D[^ST|PT].*[0-9][1-9]*$");
    }

    public static boolean checkIfStationQRIsValid(String stationId) {
        return stationId.matches("^D[PT|ST].*$");
    }


}
