/*
 * Binds an array of trip history rows to list item views. getView reuses the recycled row if the
 * list supplies one, and otherwise inflates the configured layout through the hosting Activity's
 * inflater. It then copies each text field of the row object at that position into its TextView.
 */
package site.dramerel.telepodopsapplication.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.model.TripHistoryRowObject;

public class TripHistoryArrayAdapter extends ArrayAdapter<TripHistoryRowObject>  {
    /**
     * Must be an Activity, because getView casts it to get the layout inflater. Any other Context
     * throws ClassCastException on the first inflation.
     */
    private Context mContext;
    private int layoutResourceId;
    /**
     * The same array is handed to the superclass, and getView reads it by position, so it must
     * hold an entry for every position the list asks for.
     */
    private TripHistoryRowObject data[] = null;

    public TripHistoryArrayAdapter(Context mContext, int layoutResourceId, TripHistoryRowObject[] data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            // attachToRoot is false because the list attaches the returned row itself.
            row = inflater.inflate(layoutResourceId, parent, false);
        }

        // The same row view may be reused for a different position, so every field below is
        // overwritten each time rather than only on inflation.
        TripHistoryRowObject objectItem = data[position];
        TextView dateText = row.findViewById(R.id.dateTextView);
        TextView yearText = row.findViewById(R.id.yearTextView);
        TextView lastSpentText = row.findViewById(R.id.lastSpentTextView);
        TextView scooterIdText = row.findViewById(R.id.scooterIdTextView);
        TextView startsAtText = row.findViewById(R.id.startAtTextView);
        TextView durationText = row.findViewById(R.id.durationTextView);
        TextView statusText = row.findViewById(R.id.statusTextView);
        TextView userPickUpTextView = row.findViewById(R.id.userLocationTextView);
        TextView userDropOffTextView = row.findViewById(R.id.userLocationTextView2);

        dateText.setText(objectItem.getDate());
        yearText.setText(objectItem.getYear());
        lastSpentText.setText(objectItem.getLastSpent());
        scooterIdText.setText(objectItem.getScooterId());
        startsAtText.setText(objectItem.getStartsAt());
        durationText.setText(objectItem.getDuration());
        statusText.setText(objectItem.getStatus());
        // Coordinates are shown as "latitude,longitude" via Double.toString, so 1.3 and 103.8
        // become "1.3,103.8". Both locations must be non-null.
        userPickUpTextView.setText(Double.toString(objectItem.getUserPickUpLocation().latitude)+","+Double.toString(objectItem.getUserPickUpLocation().longitude));
        userDropOffTextView.setText(Double.toString(objectItem.getUserDropOffLocation().latitude)+","+Double.toString(objectItem.getUserDropOffLocation().longitude));

        return row;
    }
}
