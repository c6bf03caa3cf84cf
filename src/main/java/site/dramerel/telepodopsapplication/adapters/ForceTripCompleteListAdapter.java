/*
 * Shows stations in a list, one row each with the station's name and id. The rows come from a
 * private list that populateData replaces wholesale. getCount and getView both read that private
 * list, not the one ArrayAdapter holds, so rows appear only through populateData.
 */
package site.dramerel.telepodopsapplication.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.model.Station;

public class ForceTripCompleteListAdapter extends ArrayAdapter<Station> {
    private Context mContext;
    private int layoutResourceId;
    private List<Station> stationList = new ArrayList<>();

    public ForceTripCompleteListAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        this.mContext = context;
        this.layoutResourceId = resource;
        this.stationList = new ArrayList<>();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is. The layout is inflated only when no row is given, and
        // that step casts the context, so the context must be an Activity.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }
        Station stationItem = stationList.get(position);
        TextView stationNameTextView = (TextView) convertView.findViewById(R.id.item_force_trip_complete_station_name_textview);
        TextView stationIDTextView = (TextView) convertView.findViewById(R.id.item_force_trip_complete_station_id_textview);
        stationNameTextView.setText(stationItem.getStationName());
        stationIDTextView.setText(stationItem.getStationId());
        return convertView;
    }


    @Override
    public int getCount() {
        return this.stationList.size();
    }

    /**
     * Clears the internal list and copies the given entries into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    public void populateData(List<Station> stationList) {
        this.stationList.clear();
        this.stationList.addAll(stationList);
    }
}
