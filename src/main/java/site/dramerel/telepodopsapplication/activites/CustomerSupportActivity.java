/*
 * Lets an operator look up a user by id, show that user's fields in a list, edit some of them
 * through confirmation dialogs, and browse the user's trips and payment transactions to edit a
 * trip or issue a refund. A valid search stores the typed id and hands it to the presenter, which
 * answers through the View callbacks: updateUserTable, updateUserTransactionTable,
 * updateUserTripTable, showTransactionBtn, showTripBtn and showProgress. These callbacks fill
 * shared fields that later clicks read: userContainer, transactionData and tripData. One ListView
 * is reused for all three lists, and each switch replaces both its adapter and its item click
 * listener. The back key does nothing here, because onBackPressed has an empty body and never
 * calls the superclass.
 */
package site.dramerel.telepodopsapplication.activites;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.adapters.CustomerUserListAdapter;
import site.dramerel.telepodopsapplication.adapters.TransactionHistoryArrayAdapter;
import site.dramerel.telepodopsapplication.adapters.TripHistoryArrayAdapter;
import site.dramerel.telepodopsapplication.client.UserClient;
import site.dramerel.telepodopsapplication.contracts.CustomerSupportContract;
import site.dramerel.telepodopsapplication.model.CustomerUserListObj;
import site.dramerel.telepodopsapplication.model.TransactionHistoryRowObject;
import site.dramerel.telepodopsapplication.model.TripHistoryRowObject;
import site.dramerel.telepodopsapplication.model.User;
import site.dramerel.telepodopsapplication.presenters.CustomerSupportPresenter;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

/**
 * The CustomerSupportActivity Class contain applications Customer Support View Logic 
 */
public class CustomerSupportActivity extends BaseActivity implements CustomerSupportContract.View, TextWatcher {
    /**
     * Built in onCreate. Every lookup and edit is sent through it, and its results come back
     * through this activity's View methods.
     */
    private CustomerSupportContract.Presenter presenter;


    /**
     * Saripaar checks this rule during validation. A blank id produces a ValidationError bound to
     * this EditText, which onValidationFailed shows inline.
     */
    @NotEmpty
    @BindView(R.id.userIdEditText)
    EditText userIdInput;

    /**
     * Shared by the user-field list, the trip list and the transaction list. Whatever list was
     * shown last decides what an item tap means.
     */
    @BindView(R.id.contentListView)
    ListView contentlv;

    /**
     * Overlay shown while a presenter request is running. It is toggled only through showProgress.
     */
    @BindView(R.id.loadingLayout)
    View loadingView;

    /**
     * Shown or removed by the presenter through showTransactionBtn.
     */
    @BindView(R.id.viewTransactionBtn)
    Button viewTransBtn;

    /**
     * Shown or removed by the presenter through showTripBtn.
     */
    @BindView(R.id.viewTripBtn)
    Button viewTrpBtn;

    /**
     * Visible only while the id field holds text. onTextChanged keeps it in step with the field on
     * every change.
     */
    @BindView(R.id.cancelBtn)
    ImageButton removeCancelBtn;

    /**
     * The user from the latest updateUserTable call. Every edit dialog reads its id at submit
     * time, so an edit applies to the user loaded most recently, not to the one on screen when the
     * dialog opened.
     */
    private User userContainer;
    private Validator validator;
    /**
     * The id as it stood at the last successful validation. The history buttons write it back into
     * the input, so the field matches the data being shown even after the operator typed something
     * else.
     */
    private String userTargetString;
    /**
     * Set only by updateUserTransactionTable. Rows are looked up by list position, so adapter
     * order must match array order.
     */
    private TransactionHistoryRowObject[] transactionData;
    /**
     * Set only by updateUserTripTable and indexed by list position in the trip dialog, like
     * transactionData.
     */
    private TripHistoryRowObject[] tripData;

    /**
     * <p>Called when the activity will start interacting with the user.</p>
     *
     * @see     CustomerSupportActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * <p>Called when the activity looses focus, but is still visible
     * to the user, most likely because another activity is being resumed</p>
     *
     * @see     CustomerSupportActivity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * <p>Called when the activity is first created. This is where you should do
     * static work that is to be done only once such as inflating and
     * getting reference to the widgets.</p>
     *
     * @param savedInstanceState
     *
     * @see     CustomerSupportActivity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views touched below belong to this layout, so it is set before anything else uses
        // them.
        setContentView(R.layout.activity_customer_support);

        // creates the side drawer
        MaterialDrawer.createDrawerForActivity(this, savedInstanceState);

        // The activity acts as its own TextWatcher. From the first keystroke, onTextChanged shows
        // or hides the clear button.
        userIdInput.addTextChangedListener(this);
        // The presenter gets this activity as its View and the application-wide UserClient.
        // Nothing is fetched until a search passes validation.
        this.presenter = new CustomerSupportPresenter(this, UserClient.getInstance(getApplication()));
    }

    /**
     * <p>Called when its corresponding view is clicked</p>
     */
    @OnClick(R.id.viewTripBtn)
    public void onTripButtonClicked() {
        // Puts the searched id back into the field. The setText also fires onTextChanged, so the
        // clear button follows the restored text.
        userIdInput.setText(userTargetString);
        // tripData must already be set by updateUserTripTable before this runs. With an empty
        // array the list keeps whatever it showed before and the listener stays unchanged.
        if(tripData.length != 0){
            TripHistoryArrayAdapter adapter = new TripHistoryArrayAdapter(this, R.layout.activity_customer_support_trip_row, tripData);
            contentlv.setAdapter(adapter);
            // Replaces the previous listener. position indexes tripData directly, so row 3 in the
            // list opens tripData[3].
            contentlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSupportActivity.this);
                    // A null parent is passed because the dialog supplies the container when
                    // setView attaches the layout.
                    View dialogView = getLayoutInflater().inflate(R.layout.activity_customer_support_trip_row_2, null);

                    TextView dateText = dialogView.findViewById(R.id.dateTextView);
                    TextView yearText = dialogView.findViewById(R.id.yearTextView);
                    EditText lastSpentText = dialogView.findViewById(R.id.lastSpentTextView);
                    TextView scooterIdText = dialogView.findViewById(R.id.scooterIdTextView);
                    TextView startsAtText = dialogView.findViewById(R.id.startAtTextView);
                    EditText durationText = dialogView.findViewById(R.id.durationTextView);
                    final TextView userPickUpTextView =  dialogView.findViewById(R.id.userLocationTextView);
                    final TextView userDropOffTextView =  dialogView.findViewById(R.id.userLocationTextView2);
                    Spinner spinner =  dialogView.findViewById(R.id.statusSpinner);

                    // Only these two statuses can be sent. The spinner's selection is never set,
                    // so it starts on the first entry, COMPLETED, and a submit sends COMPLETED
                    // unless the operator changes it.
                    List<String> categories = new ArrayList<>();
                    categories.add("COMPLETED");
                    categories.add("CANCELLED");

                    // The spinner uses its own item and dropdown layouts, set on the adapter
                    // before it is attached.
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                            getApplicationContext(), R.layout.spinner_item_2, categories);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinner.setAdapter(spinnerArrayAdapter);

                    dateText.setText(tripData[position].getDate());
                    yearText.setText(tripData[position].getYear());
                    // Fare and duration are written as plain integers into editable fields and
                    // parsed back on submit. For example, a fare of 350 shows as "350" and returns
                    // as 350 if left alone.
                    lastSpentText.setText(Integer.toString(tripData[position].getTrip().getTotalFare()));
                    scooterIdText.setText(tripData[position].getScooterId());
                    startsAtText.setText(tripData[position].getStartsAt());
                    durationText.setText(Integer.toString(tripData[position].getTrip().getTotalDuration()));
                    // The pickup point is read once here, but the longitude below reads it again
                    // from the row.
                    LatLng userPickUpLocation = tripData[position].getUserPickUpLocation();

                    // Written as "lat,lng" using Double.toString, so 1.3 and 103.8 become
                    // "1.3,103.8". The copy handlers below reuse this exact text.
                    userPickUpTextView.setText(Double.toString(userPickUpLocation.latitude) + "," + Double.toString(tripData[position].getUserPickUpLocation().longitude));
                    userDropOffTextView.setText(Double.toString(tripData[position].getUserDropOffLocation().latitude) + "," + Double.toString(tripData[position].getUserDropOffLocation().longitude));

                    userPickUpTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("userPickUpLocation", "https://www.google.com/maps/?q=" + userPickUpTextView.getText().toString());
                            clipboard.setPrimaryClip(clip);
                            showErrorMessage(R.string.copy_text_status1);
                        }
                    });

                    // Same as the pickup handler, but it copies the drop-off coordinates under a
                    // different clip label and shows a different confirmation string.
                    userDropOffTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("userDropOffLocation", "https://www.google.com/maps/?q=" + userDropOffTextView.getText().toString());
                            clipboard.setPrimaryClip(clip);
                            showErrorMessage(R.string.copy_text_status2);
                        }
                    });

                    // The inflated form becomes the dialog body, and the title and warning message
                    // appear above it.
                    builder.setView(dialogView);
                    builder.setTitle("Edit Trip Object");
                    builder.setMessage("Be reminded that each operator actions are LOGGED!")
                            .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // Sends the loaded user's id, the chosen trip's id, the
                                        // edited fare and duration, and the spinner text. Both
                                        // numbers are parsed before the call, so if either field
                                        // is empty or not a number, nothing is sent.
                                        presenter.setUserSpecificTrip(
                                                userContainer.getUserId(),
                                                tripData[position].getTrip().getId(),
                                                Integer.parseInt(lastSpentText.getText().toString()),
                                                Integer.parseInt(durationText.getText().toString()),
                                                spinner.getSelectedItem().toString()
                                        );
                                    } catch (NumberFormatException nfe) {
                                        // An empty or out-of-range number is not sent.
                                        showErrorMessage(R.string.app_error);
                                    }

                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closes without sending anything. The edited values are
                                    // thrown away with the inflated view.
                                    dialog.dismiss();
                                }
                            });
                    // A new dialog and view are built on every tap, so each opening starts again
                    // from the row's current values.
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }
    }

    /**
     * <p>Called when its corresponding view is clicked</p>
     */
    @OnClick(R.id.submitBtn)
    public void onSearchButtonClicked() {
        // A search always passes through validation first. The presenter is only called from
        // onValidationSucceeded.
        validate();
    }

    /**
     * <p>Called when its corresponding view is clicked</p>
     */
    @OnClick(R.id.cancelBtn)
    public void removeSearchEditText() {
        // Clearing the text fires onTextChanged with an empty string, and that hides this same
        // button.
        userIdInput.setText("");
    }

    /**
     * <p>Called when its corresponding view is clicked</p>
     */
    @OnClick(R.id.viewTransactionBtn)
    public void onTranactionButtonClicked() {
        // Restores the searched id, as the trip button does, so the field matches the transactions
        // shown.
        userIdInput.setText(userTargetString);
        // transactionData must already be set by updateUserTransactionTable. An empty array leaves
        // the list and its click behaviour as they were.
        if(transactionData.length != 0){
            TransactionHistoryArrayAdapter adapter = new TransactionHistoryArrayAdapter(this, R.layout.activity_customer_support_transaction_row, transactionData);
            // Replaces the previous adapter. From here on, row taps mean transactions, and
            // position indexes transactionData.
            contentlv.setAdapter(adapter);
            contentlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSupportActivity.this);
                    // Reuses the single-value dialog layout that the user-field edits also use.
                    View dialogView = getLayoutInflater().inflate(R.layout.activity_customer_support_dialog, null);
                    EditText valueEditText = dialogView.findViewById(R.id.valueEditText);
                    // The number class without the signed flag gives a digits-only keypad, so no
                    // minus sign can be typed. An empty field or one beyond int range still has to
                    // be caught below.
                    valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // The refund starts filled with the full payment amount.
                    valueEditText.setText( Integer.toString(transactionData[position].getPaymentAmountInCents()) );

                    builder.setView(dialogView);
                    builder.setTitle("Braintree Refund");
                    builder.setMessage("You are refunding! Be reminded that each operator actions are LOGGED!")
                            .setPositiveButton("REFUND", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // The overlay is shown before parsing, so the catch branch
                                    // must hide it again when the amount cannot be read.
                                    showProgress(true);
                                    try {
                                        // Refunds the entered amount for this transaction, in the
                                        // same unit as the prefilled payment amount. The user id
                                        // comes from userContainer.
                                        presenter.processRefund(
                                                userContainer.getUserId(),
                                                transactionData[position].getTransactionId(),
                                                Integer.valueOf(valueEditText.getText().toString())
                                        );
                                    } catch (NumberFormatException nfe) {
                                        // An empty or out-of-range number is not sent.
                                        showProgress(false);
                                        // Reports the bad amount while the dialog closes, with no
                                        // request made.
                                        showErrorMessage(R.string.customer_support_invalid_edit);
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }
    }

    /**
     * <p>Called when there was a invalid input from validator</p>
     *
     * @param errors
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Traversing ValidationError
        for (ValidationError error : errors) {
            // Each error carries the view that failed the rule. With the single @NotEmpty rule
            // here, that view is the id field.
            View view = error.getView();
            // If a view breaks more than one rule, the messages are joined into one string.
            String message = error.getCollatedErrorMessage(this);

            // Only EditText views can show an inline error. An error on any other kind of view is
            // dropped without a message.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
    }

    /**
     * <p>Called if the format was correct for validator</p>
     */
    @Override
    public void onValidationSucceeded() {
        // The overlay is turned on before the request and stays up until the presenter calls
        // showProgress(false).
        this.showProgress(true);
        // Saved before the call, so the history buttons can restore exactly what was searched. The
        // text is passed as typed, with no trimming, so " abc" is sent with its space.
        userTargetString = userIdInput.getText().toString();

        // The presenter's answers arrive later through updateUserTable and the other View
        // callbacks.
        presenter.onSearchButtonClicked(userTargetString);
    }

    /**
     * <p>Allows UI to toggle loading wheel</p>
     *
     * @param show
     */
    @Override
    public void showProgress(boolean show) {
        // Hidden with INVISIBLE rather than GONE, so the overlay keeps its space in the layout and
        // nothing around it shifts.
        if (show){
            loadingView.setVisibility(View.VISIBLE);
        }
        else {
            loadingView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * <p>Called to update the current user information</p>
     *
     * @param user
     */
    @Override
    public void updateUserTable(User user) {
        // Stored before the rows are built, because every click handler below reads the id from
        // this field.
        userContainer = user;

        // Row order sets the click positions: 0 UserID, 1 Authenticated, 2 Contact, 3 CountryCode,
        // 4 Credit, 5 Email, 6 Method, 7 Name, 8 OS, 9 Deposit, 10 Status Code. Reordering rows
        // means updating the position checks below.
        ArrayList<CustomerUserListObj> customerRow = new ArrayList<CustomerUserListObj>();
        customerRow.add( new CustomerUserListObj("UserID: ", user.getUserId() ) );
        // The boolean is shown as the text "True" or "False", not as an editable value. Editing it
        // goes through the toggle dialog.
        customerRow.add( new CustomerUserListObj("Authenticated: ", user.isAuthenticated() ? "True" : "False" ) );
        customerRow.add( new CustomerUserListObj("Contact: ", String.valueOf( user.getContact() ) ) );
        customerRow.add( new CustomerUserListObj("CountryCode: ", String.valueOf( user.getCountryCode() ) ) );
        customerRow.add( new CustomerUserListObj("Credit: ", String.valueOf( user.getCredits() ) ) );
        customerRow.add( new CustomerUserListObj("Email: ", user.getEmail() ) );
        customerRow.add( new CustomerUserListObj("Method: ", user.getMethod() ) );
        customerRow.add( new CustomerUserListObj("Name: ", user.getName() ) );
        customerRow.add( new CustomerUserListObj("OS: ", user.getOS() ) );
        customerRow.add( new CustomerUserListObj("Deposit: ", String.valueOf( user.getDeposit() ) ) );
        customerRow.add( new CustomerUserListObj("Status Code: ", String.valueOf( user.getStatusCode() ) ) );

        // Replaces whatever trips or transactions were listed, so a new search always returns the
        // list to user fields.
        CustomerUserListAdapter adapter = new CustomerUserListAdapter(this, R.layout.activity_customer_support_row, customerRow);
        contentlv.setAdapter(adapter);
        // Positions 3, 5, 6, 7 and 8 match no branch, so taps on CountryCode, Email, Method, Name
        // and OS do nothing.
        contentlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // Copies the raw user id, not the "UserID: " label, to the clipboard.
                if(position == 0){
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("userId", userContainer.getUserId());
                    clipboard.setPrimaryClip(clip);
                    showErrorMessage(R.string.copy_text_status);
                }
                else if(position == 1){
                    // The toggle takes no input. It sends only the user id, and the presenter
                    // decides the new value.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSupportActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    builder.setTitle("Edit Authenticated Value");
                    builder.setMessage("You are entering new value! Be reminded that each operator actions are LOGGED!")
                            .setPositiveButton("TOGGLE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // The overlay stays up until the presenter hides it, because
                                    // this branch has no parse step that could fail first.
                                    showProgress(true);
                                    presenter.toggleUserAuthenticate(
                                            userContainer.getUserId()
                                    );
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else if(position == 2){
                    // The Contact, Credit, Deposit and Status Code branches share one layout and
                    // one digits-only field, and differ only in title, message and presenter
                    // method.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSupportActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.activity_customer_support_dialog, null);
                    EditText valueEditText = dialogView.findViewById(R.id.valueEditText);

                    // The number is parsed as an int, so leading zeros are lost. For example,
                    // "0123" is sent as 123.
                    valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    builder.setView(dialogView);
                    builder.setTitle("Edit Contact Value");
                    builder.setMessage("You are entering new contact value! Be reminded that each operator actions are LOGGED!")
                            .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    showProgress(true);
                                    try {
                                        // The contact update goes through the presenter with the
                                        // loaded user's id and the parsed number.
                                        presenter.setUserContact(
                                                userContainer.getUserId(),
                                                Integer.parseInt(valueEditText.getText().toString())
                                        );
                                    } catch (NumberFormatException nfe) {
                                        // An empty or out-of-range number is not sent.
                                        showProgress(false);
                                        showErrorMessage(R.string.customer_support_invalid_edit);
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else if(position == 4){
                    // Same pattern as the contact edit, but the value goes to setUserCredit.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSupportActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.activity_customer_support_dialog, null);
                    EditText valueEditText = dialogView.findViewById(R.id.valueEditText);

                    valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    builder.setView(dialogView);
                    builder.setTitle("Edit Credit Value");
                    builder.setMessage("You are entering new credit value! Be reminded that each operator actions are LOGGED!")
                            .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    showProgress(true);
                                    try {
                                        // The credit is sent as a whole int. A negative value
                                        // cannot be typed on this keypad.
                                        presenter.setUserCredit(
                                                userContainer.getUserId(),
                                                Integer.parseInt(valueEditText.getText().toString())
                                        );
                                    } catch (NumberFormatException nfe) {
                                        // An empty or out-of-range number is not sent.
                                        showProgress(false);
                                        showErrorMessage(R.string.customer_support_invalid_edit);
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else if(position == 9){
                    // Same pattern, but the value goes to setUserDeposit.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSupportActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.activity_customer_support_dialog, null);
                    EditText valueEditText = dialogView.findViewById(R.id.valueEditText);

                    valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    builder.setView(dialogView);
                    builder.setTitle("Edit Deposit Value");
                    builder.setMessage("You are entering new deposit value! Be reminded that each operator actions are LOGGED!")
                            .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    showProgress(true);
                                    try {
                                        presenter.setUserDeposit(
                                                userContainer.getUserId(),
                                                Integer.parseInt(valueEditText.getText().toString())
                                        );
                                    } catch (NumberFormatException nfe) {
                                        // An empty or out-of-range number is not sent.
                                        showProgress(false);
                                        showErrorMessage(R.string.customer_support_invalid_edit);
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else if(position == 10){
                    // Same pattern, but the value goes to setUserStatusCode.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CustomerSupportActivity.this);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.activity_customer_support_dialog, null);
                    EditText valueEditText = dialogView.findViewById(R.id.valueEditText);

                    valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    builder.setView(dialogView);
                    builder.setTitle("Edit StatusCode Value");
                    builder.setMessage("You are entering new StatusCode value! Be reminded that each operator actions are LOGGED!")
                            .setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    showProgress(true);
                                    try {
                                        presenter.setUserStatusCode(
                                                userContainer.getUserId(),
                                                Integer.parseInt(valueEditText.getText().toString())
                                        );
                                    } catch (NumberFormatException nfe) {
                                        // An empty or out-of-range number is not sent.
                                        showProgress(false);
                                        showErrorMessage(R.string.customer_support_invalid_edit);
                                    }
                                }
                            })
                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
        // The list becomes visible only here, so before the first successful lookup it stays in
        // its layout state.
        contentlv.setVisibility(View.VISIBLE);
    }

    /**
     * <p>Called to update the current users payment transaction</p>
     *
     * @param userTransactionOBJ
     */
    @Override
    public void updateUserTransactionTable(TransactionHistoryRowObject[] userTransactionOBJ) {
        // Only stores the array and does not redraw. The rows appear when the transaction button
        // is tapped, and the array is read by index from then on.
        transactionData = userTransactionOBJ;
    }

    /**
     * <p>Called to update the current users trips</p>
     *
     * @param userTripOBJ
     */
    @Override
    public void updateUserTripTable(TripHistoryRowObject[] userTripOBJ) {
        // Only stores the array, like the transaction callback. The trip button reads it later.
        tripData = userTripOBJ;
    }

    /**
     * <p>Allows UI to toggle on and off the transaction button</p>
     *
     * @param show : True is ON, False is OFF
     */
    @Override
    public void showTransactionBtn(boolean show) {
        // GONE removes the button from the layout, so the views around it close the gap.
        if (show) {
            viewTransBtn.setVisibility(View.VISIBLE);
        }
        else {
            viewTransBtn.setVisibility(View.GONE);
        }
    }

    /**
     * <p>Allows UI to toggle on and off the trip button</p>
     *
     * @param show : True is ON, False is OFF
     */
    @Override
    public void showTripBtn(boolean show) {
        // Same toggle as the transaction button, applied to the trip button.
        if (show) {
            viewTrpBtn.setVisibility(View.VISIBLE);
        }
        else {
            viewTrpBtn.setVisibility(View.GONE);
        }
    }

    /**
     * <p>
     *     UI override of onBackPressed
     * </p>
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Required by TextWatcher and left empty. Only the change callback matters here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field hides the clear button and any text shows it. This covers typing,
        // clearing, and the setText calls from the history buttons.
        if(s.toString().isEmpty()){
            removeCancelBtn.setVisibility(View.GONE);
        }else{
            removeCancelBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Required by TextWatcher and left empty as well.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

}
