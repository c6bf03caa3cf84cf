/*
 * Fills one history row per TripBYOB with the scooter number, duration, start and end times, and
 * station names. The constructor copies the given list, and getView and getCount read only that
 * copy, so later edits to the caller's list do not change the rows. getView formats the scooter id
 * and the times through OperationsHelper and divides the duration before showing it.
 */
package site.dramerel.telepodopsapplication.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class HistoryBYOBAdapter extends ArrayAdapter<TripBYOB> {

    private Context mContext;
    private int layoutResourceId;
    private List<TripBYOB> tripBYOBList;

    /**
     * The pattern handed to OperationsHelper.convertUnixToDate for both the start and the end
     * time, so the two columns share one format.
     */
    private static String BYOB_DATE_FORMAT = "EEE dd-MM-yyyy HH:mm:ss";

    public HistoryBYOBAdapter(@NonNull Context context, int layoutResourceId, @NonNull List<TripBYOB> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.tripBYOBList = new ArrayList<>(objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflation casts the context to Activity, so the adapter must be built with an Activity.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }
        TripBYOB tripBYOB = tripBYOBList.get(position);

        // Views are looked up on every call, since no holder is cached on the row.
        TextView scooterNumValue = (TextView) convertView.findViewById(R.id.item_history_scooter_no_value);
        TextView durationValue = (TextView) convertView.findViewById(R.id.item_history_duration_value);
        TextView startTimeValue = (TextView) convertView.findViewById(R.id.item_history_start_time_value);
        TextView startStationValue = (TextView) convertView.findViewById(R.id.item_history_start_station_value);
        TextView endTimeValue = (TextView) convertView.findViewById(R.id.item_history_end_time_value);
        TextView endStationValue = (TextView) convertView.findViewById(R.id.item_history_end_station_value);

        // The scooter id is shown through OperationsHelper.readableScooterId rather than raw.
        scooterNumValue.setText(OperationsHelper.readableScooterId(tripBYOB.getScooterId()));

        // A reused row is first blanked as a fresh row is; zero or negative values skip setText,
        // so the field stays empty. This also applies to the times and station names below.
        durationValue.setText("");
        startTimeValue.setText("");
        startStationValue.setText("");
        endTimeValue.setText("");
        endStationValue.setText("");
        if (tripBYOB.getDuration().intValue() > 0) {
            // Dividing by 60.0 keeps the fraction: a duration of 90 gives 1.5, which the
            // two-decimal format shows as 1.50. The format uses the default locale, so the decimal
            // separator can differ by device.
            double durationVal = tripBYOB.getDuration().intValue() / 60.0;
            durationValue.setText(String.format("%.2f", durationVal));
        }

        if (tripBYOB.getStartTime().intValue() > 0) {
            startTimeValue.setText(OperationsHelper.convertUnixToDate(
                    BYOB_DATE_FORMAT, tripBYOB.getStartTime().intValue()));
        }

        // A null or empty station name is skipped, so it shows as blank.
        if (!TextUtils.isEmpty(tripBYOB.getPStationName())) {
            startStationValue.setText(tripBYOB.getPStationName());
        }

        if (tripBYOB.getEndTime().intValue() > 0) {
            endTimeValue.setText(OperationsHelper.convertUnixToDate(
                    BYOB_DATE_FORMAT, tripBYOB.getEndTime().intValue()));
        }

        if (!TextUtils.isEmpty(tripBYOB.getDStationName())) {
            endStationValue.setText(tripBYOB.getDStationName());
        }

        return convertView;
    }

    /**
     * Counts the constructor's copy, which is the same list getView indexes.
     */
    @Override
    public int getCount() {
        return tripBYOBList.size();
    }
}
