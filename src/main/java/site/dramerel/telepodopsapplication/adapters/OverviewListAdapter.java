/*
 * Lists stations one row each, with the name, the count of available scooters and the count with
 * low battery. The constructor copies the given list, and getView and getCount read only that
 * copy, so the rows reflect the list as it was when the adapter was built.
 */
package site.dramerel.telepodopsapplication.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.model.Station;

public class OverviewListAdapter extends ArrayAdapter<Station> {

    private Context mContext;
    private int layoutResourceId;
    private List<Station> stationList;

    public OverviewListAdapter(@NonNull Context context, int layoutResourceId, @NonNull List<Station> stations) {
        super(context, layoutResourceId, stations);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.stationList = new ArrayList<>(stations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered, and that step needs the context
        // to be an Activity.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }
        Station stationItem = stationList.get(position);
        TextView stationText = (TextView) convertView.findViewById(R.id.station_name_textview);
        TextView scooterAvailText = (TextView) convertView.findViewById(R.id.scooter_avail_textview);
        TextView scooterLowText = (TextView) convertView.findViewById(R.id.scooter_low_batt_textview);

        stationText.setText(stationItem.getStationName());
        // String.valueOf is needed because setText with a bare int would be treated as a string
        // resource id.
        scooterAvailText.setText(String.valueOf(stationItem.getScooterAvail()));
        scooterLowText.setText(String.valueOf(stationItem.getScooterBatteryLow()));

        return convertView;
    }

    @Override
    public int getCount() {
        return stationList.size();
    }
}
