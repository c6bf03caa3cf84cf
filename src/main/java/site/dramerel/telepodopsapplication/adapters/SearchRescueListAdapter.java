/*
 * Lists scooters one row each, with the id, station, status and battery level. Data comes only
 * through populateData, which replaces an internal list. getCount and getView read that list
 * rather than ArrayAdapter's own, which this constructor leaves empty.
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
import site.dramerel.telepodopsapplication.model.Scooter;

public class SearchRescueListAdapter extends ArrayAdapter<Scooter> {
    private Context mContext;
    private List<Scooter> scooterList = new ArrayList<>();
    private int layoutResourceId;

    public SearchRescueListAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        this.mContext = context;
        this.layoutResourceId = resource;
        this.scooterList = new ArrayList<>();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise it inflates a row through the context
        // cast to Activity.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }
        Scooter scooterItem = scooterList.get(position);

        TextView scooterIDText = (TextView) convertView.findViewById(R.id.item_search_rescue_id_textview);
        TextView stationNameText = (TextView) convertView.findViewById(R.id.item_search_rescue_station_name_textview);
        TextView scooterStatusText = (TextView) convertView.findViewById(R.id.item_search_rescue_status_textview);
        TextView scooterBattLvlText = (TextView) convertView.findViewById(R.id.item_search_rescue_batt_lvl_textview);

        scooterIDText.setText(scooterItem.getScooterId());
        stationNameText.setText(scooterItem.getStationName());
        scooterStatusText.setText(scooterItem.getStatus());
        // Battery is shown with two decimals and a percent sign, so 87.5 becomes 87.50%, using the
        // default locale's decimal separator.
        scooterBattLvlText.setText(String.format("%.2f", scooterItem.getBattery()) + "%");
        return convertView;
    }

    @Override
    public int getCount() {
        return this.scooterList.size();
    }

    /**
     * Clears and refills the same list object, so the caller's list is copied and can change
     * afterwards without affecting the rows.
     */
    public void populateData(List<Scooter> scooterList) {
        this.scooterList.clear();
        this.scooterList.addAll(scooterList);
    }
}
