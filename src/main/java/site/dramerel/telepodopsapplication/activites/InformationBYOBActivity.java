/*
 * Shows the operator's latest BYOB task: scooter number, start and end times, and start and end
 * pods, under a fixed list of instructions. On every resume InformationBYOBPresenter loads all
 * stations first and then the latest task. The presenter then calls showCurrentTask with the task
 * and the pod names for display, or showToast for messages. Text is set on the views directly, and
 * a field with no value shows "-".
 */
package site.dramerel.telepodopsapplication.activites;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.client.TripBYOBClient;
import site.dramerel.telepodopsapplication.contracts.InformationBYOBContract;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.presenters.InformationBYOBPresenter;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class InformationBYOBActivity extends BaseActivity implements InformationBYOBContract.View {
    /**
     * Date pattern passed to OperationsHelper.convertUnixToDate. In SimpleDateFormat letters it
     * reads as short weekday, day-month-year, then 24-hour hours, minutes and seconds.
     */
    private static String BYOB_DATE_FORMAT = "EEE dd-MM-yyyy HH:mm:ss";

    @BindView(R.id.information_scooter_num_value)
    TextView infoScooterNumValue;

    @BindView(R.id.information_start_value)
    TextView infoStartTimeValue;

    @BindView(R.id.information_start_pod_value)
    TextView infoStartPodValue;

    @BindView(R.id.information_end_value)
    TextView infoEndTimeValue;

    @BindView(R.id.information_end_pod_value)
    TextView infoEndPodValue;

    @BindView(R.id.information_instructions)
    TextView infoInstructions;

    private InformationBYOBContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation_byob);
        MaterialDrawer.createDrawerForActivity(this, savedInstanceState);

        presenter = new InformationBYOBPresenter(
                this,
                TripBYOBClient.getInstance(getApplication()),
                StationClient.getInstance(getApplication())
        );

        // Static text built once in onCreate. It does not change when the task data reloads.
        String instructions = "Instructions: (scroll)" +
                "\n" + "--------------------" +
                "\n" + "1. Click \"Overview\" & Tally Scooter No." +
                "\n" + "2. Report any missing or incorrect scooter via Doodle." +
                "\n" + "3. Start BYOB" +
                "\n" + "4. End BYOB" +
                "\n" + "5. Notify completion & Check task history" +
                "\n" + "------------------------------";
        infoInstructions.setText(instructions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, not only on first open. The latest-task request is nested in the
        // stations Callback, so it runs only after the station load completes. Its own completion
        // needs no action, because the data arrives through showCurrentTask.
        presenter.populateAllStations(new Callback() {
            @Override
            public void complete() {
                presenter.populateLatestTask(new Callback() {
                    @Override
                    public void complete() {
                        // do nothing
                    }
                }, InformationBYOBActivity.this);
            }
        }, this);
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCurrentTask(TripBYOB task, String startPod, String endPod) {
        // A null task leaves every field as it was. Otherwise each field first shows the layout's
        // "-" and is overwritten only when its value is present, so no older value stays.
        if (task != null) {
            infoScooterNumValue.setText("-");
            infoStartTimeValue.setText("-");
            infoStartPodValue.setText("-");
            infoEndTimeValue.setText("-");
            infoEndPodValue.setText("-");
            if (!TextUtils.isEmpty(task.getScooterId())) {
                // The raw id is shown only after OperationsHelper.readableScooterId formats it.
                infoScooterNumValue.setText(OperationsHelper.readableScooterId(task.getScooterId()));
            }

            // Times of 0 or below count as unset and leave the field at "-". The value goes to
            // convertUnixToDate as a Unix time.
            if (task.getStartTime().intValue() > 0) {
                String timeStamp = OperationsHelper.convertUnixToDate(BYOB_DATE_FORMAT, task.getStartTime());
                infoStartTimeValue.setText(timeStamp);
            }

            // The pod names come in already resolved as separate arguments. An empty or null name
            // keeps the "-".
            if (!TextUtils.isEmpty(startPod)) {
                infoStartPodValue.setText(startPod);
            }

            if (task.getEndTime().intValue() > 0) {
                String timeStamp = OperationsHelper.convertUnixToDate(BYOB_DATE_FORMAT, task.getEndTime());
                infoEndTimeValue.setText(timeStamp);
            }

            if (!TextUtils.isEmpty(endPod)) {
                infoEndPodValue.setText(endPod);
            }
        }
    }

    /**
     * Left empty so that the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
        // do nothings
    }
}
