/*
 * Robolectric tests of the customer-support screen, logged in as support against a fresh test
 * server. search fills the user ID field and submits. The results list then holds one row per user
 * field, or one row per trip or transaction after the matching button is clicked. tap clicks a
 * row, and dialog and press drive the AlertDialog it opens. Each helper idles so server replies
 * are applied before the asserts read the server's JSON or rows rebuilt by row and rows.
 */
package site.dramerel.telepodopsapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import opsserver.OpsServer;
import site.dramerel.telepodopsapplication.activites.CustomerSupportActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomerSupportActivityTest {
    private OpsServer server;
    private CustomerSupportActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.fresh();
        TestServer.logIn("support");
        activity = Robolectric.buildActivity(CustomerSupportActivity.class).setup().get();
    }

    @Test
    public void searchesAUserAndEditsTheirCredit() {
        search("U1001");
        // User rows come in a fixed order, and every tap in this class counts on it: 0 UserID, 1
        // Authenticated, 2 Contact, 3 CountryCode, 4 Credit, 5 Email, 6 Method, 7 Name, 8 OS, 9
        // Deposit, 10 Status Code.
        assertEquals("UserID: U1001|Authenticated: True|Contact: 91234567|CountryCode: 65|Credit: 500"
                + "|Email: alice@example.com|Method: email|Name: Alice Tan|OS: android|Deposit: 4900|Status Code: 0", rows());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTripBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTransactionBtn).getVisibility());

        // Position 4 is Credit. The new value is written to the server's credits field, and the
        // row shows it without a new search.
        tap(4);
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.valueEditText)).setText("750");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(750, server.users().get("U1001").get("credits").getAsInt());
        assertEquals("User updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Credit: 750", row(4));
    }

    @Test
    public void searchNeedsAKnownUserId() {
        activity.findViewById(R.id.submitBtn).performClick();
        TestServer.idle();
        assertEquals("This field is required", ((EditText) activity.findViewById(R.id.userIdEditText)).getError().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.contentListView).getVisibility());

        search("U9999");
        assertEquals("Invalid user ID", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.contentListView).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewTripBtn).getVisibility());

        View cancel = activity.findViewById(R.id.cancelBtn);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.userIdEditText)).getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void userRowsCopyToggleAndEdit() {
        search("U1002");
        // Row 0 copies the user ID to the clipboard instead of opening a dialog.
        tap(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("U1002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("User ID copied", ShadowToast.getTextOfLatestToast());

        tap(1);
        // Row 1 opens a dialog with no value field. Its positive button sets authenticated to true
        // for U1002.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(server.users().get("U1002").get("authenticated").getAsBoolean());
        assertEquals("Authenticated: True", row(1));

        // Contact, deposit and status code are edited alike, through the same valueEditText
        // dialog. Each is checked on the server and in a freshly built row view.
        int[] positions = {2, 9, 10};
        String[] keys = {"contact", "deposit", "statusCode"}, values = {"81112222", "4900", "3"};
        for (int i = 0; i < positions.length; i++) {
            tap(positions[i]);
            AlertDialog dialog = dialog();
            ((EditText) dialog.findViewById(R.id.valueEditText)).setText(values[i]);
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals(values[i], server.users().get("U1002").get(keys[i]).getAsString());
            assertEquals(values[i], ((TextView) rowView(positions[i]).findViewById(R.id.userValueTextView)).getText());
        }

        // The other rows open nothing.
        Dialog last = ShadowDialog.getLatestDialog();
        for (int position : new int[]{3, 5, 6, 7, 8}) tap(position);
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void transactionsListAndRefund() {
        search("U1001");
        // Opening transactions keeps the searched ID in the field, and the list runs newest first,
        // T1003 to T1001.
        activity.findViewById(R.id.viewTransactionBtn).performClick();
        assertEquals("U1001", ((EditText) activity.findViewById(R.id.userIdEditText)).getText().toString());
        assertEquals("T1003 3/6/2024 Visa 411111******1111 Pass Payment $25.00|"
                + "T1002 2/6/2024 Visa 411111******1111 Credit Payment $10.00|"
                + "T1001 1/6/2024 Visa 411111******1111 Deposit Payment $49.00", rows());

        tap(1);
        AlertDialog dialog = dialog();
        EditText amount = dialog.findViewById(R.id.valueEditText);
        // The field starts at the payment in cents: T1002 shows $10.00, so it holds 1000, and a
        // refund of 400 later shows as $4.00.
        assertEquals("1000", amount.getText().toString());
        amount.setText("400");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("User updated", ShadowToast.getTextOfLatestToast());
        JsonArray list = server.transactions().get("U1001");
        // The refund is appended to the user's list on the server and points at the original
        // payment through refundOf.
        JsonObject refund = list.get(list.size() - 1).getAsJsonObject();
        assertEquals("T1002", refund.get("refundOf").getAsString());
        assertEquals(400, refund.get("paymentAmount").getAsInt());

        // The search that follows shows the user again; the refund heads the transactions.
        assertEquals("UserID: U1001", row(0));
        activity.findViewById(R.id.viewTransactionBtn).performClick();
        // The regex strips everything up to and including the masked card number, leaving only the
        // type and amount.
        assertEquals("Refunded Payment $4.00", row(0).replaceAll("^.* 411111\\*+1111 ", ""));

        // More than what is left of the payment is refused.
        tap(2);
        dialog = dialog();
        ((EditText) dialog.findViewById(R.id.valueEditText)).setText("700");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Unable to update the user", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.transactions().get("U1001").size());
    }

    @Test
    public void tripsListCopyLinksAndEdit() {
        search("U1001");
        activity.findViewById(R.id.viewTripBtn).performClick();
        // Trips are listed newest first, so position 1 is the server's first trip, R1001.
        assertEquals("2 June 2024 CANCELLED #4 17:20hr 0 min(s) $0.00 1.2952,103.7733 1.295,103.773|"
                + "2 June 2024 COMPLETED #1 14:33hr 12 min(s) $2.50 1.2988,103.7749 1.295,103.773", rows());

        tap(1);
        AlertDialog dialog = dialog();
        EditText fare = dialog.findViewById(R.id.lastSpentTextView);
        EditText duration = dialog.findViewById(R.id.durationTextView);
        // The dialog shows raw values. A fare of 250 cents is the row's $2.50, and a duration of
        // 754 seconds is the row's 12 min(s), since 754 / 60 is rounded down.
        assertEquals("250", fare.getText().toString());
        assertEquals("754", duration.getText().toString());
        assertEquals("COMPLETED", ((Spinner) dialog.findViewById(R.id.statusSpinner)).getSelectedItem());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        dialog.findViewById(R.id.userLocationTextView).performClick();
        // Tapping a location copies a maps link built from its latitude,longitude pair.
        assertEquals("https://www.google.com/maps/?q=1.2988,103.7749", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Pick-up location copied", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.userLocationTextView2).performClick();
        assertEquals("https://www.google.com/maps/?q=1.295,103.773", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Drop-off location copied", ShadowToast.getTextOfLatestToast());

        fare.setText("120");
        duration.setText("300");
        ((Spinner) dialog.findViewById(R.id.statusSpinner)).setSelection(1);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        JsonObject trip = server.trips().get("U1001").get(0).getAsJsonObject();
        assertEquals("R1001", trip.get("id").getAsString());
        assertEquals(120, trip.get("totalFare").getAsInt());
        assertEquals(300, trip.get("totalDuration").getAsInt());
        assertEquals("CANCELLED", trip.get("status").getAsString());
        assertEquals("User updated", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.viewTripBtn).performClick();
        // After the edit the row shows 300 seconds as 5 min(s) and 120 cents as $1.20.
        assertEquals("2 June 2024 CANCELLED #1 14:33hr 5 min(s) $1.20 1.2988,103.7749 1.295,103.773", row(1));
    }

    @Test
    public void emptyOrOutOfRangeNumbersAreRefused() {
        search("U1001");
        // Positions 2, 4, 9 and 10 are Contact, Credit, Deposit and Status Code. Contact gets an
        // eleven-digit number, larger than the largest Java int 2147483647, and the others get an
        // empty value. Each is refused, and the loading layer is hidden again.
        for (int position : new int[]{2, 4, 9, 10}) {
            tap(position);
            AlertDialog dialog = dialog();
            ((EditText) dialog.findViewById(R.id.valueEditText)).setText(position == 2 ? "99999999999" : "");
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals("Unable to update the user", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
        }
        assertEquals("Contact: 91234567|CountryCode: 65|Credit: 500", row(2) + "|" + row(3) + "|" + row(4));

        activity.findViewById(R.id.viewTripBtn).performClick();
        tap(1);
        ((EditText) dialog().findViewById(R.id.durationTextView)).setText("");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(754, server.trips().get("U1001").get(0).getAsJsonObject().get("totalDuration").getAsInt());

        activity.findViewById(R.id.viewTransactionBtn).performClick();
        tap(1);
        ((EditText) dialog().findViewById(R.id.valueEditText)).setText("");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loadingLayout).getVisibility());
        // An empty refund amount adds no transaction, so the user keeps the three payments.
        assertEquals(3, server.transactions().get("U1001").size());
    }

    private void search(String userId) {
        ((EditText) activity.findViewById(R.id.userIdEditText)).setText(userId);
        activity.findViewById(R.id.submitBtn).performClick();
        TestServer.idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.contentListView);
    }

    private void tap(int position) {
        // The click goes through the ListView with a null view and the position as id, which is
        // what the screen's item listener receives. idle then runs any request that the click
        // starts.
        list().performItemClick(null, position, position);
        TestServer.idle();
    }

    /**
     * Assumes each tap or button opens at most one dialog, so the latest is the one just opened. A
     * tap that opens nothing leaves the older dialog as the latest.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        TestServer.idle();
    }

    private View rowView(int position) {
        // Builds a new view from the adapter with no view to recycle. The texts therefore show the
        // adapter's current data, not what the ListView last laid out.
        return list().getAdapter().getView(position, null, list());
    }

    /** The texts of a row's views in layout order, joined by single spaces. */
    private String row(int position) {
        ViewGroup row = (ViewGroup) rowView(position);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.append(i > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
        }
        // Every whitespace run becomes one space, so asserts need not match the layout's own
        // spacing.
        return out.toString().replaceAll("\\s+", " ");
    }

    private String rows() {
        StringBuilder out = new StringBuilder();
        // Rows are joined by "|" in adapter order and cover every item of the adapter, not only
        // those on screen.
        for (int i = 0; i < list().getAdapter().getCount(); i++) out.append(i > 0 ? "|" : "").append(row(i));
        return out.toString();
    }
}
