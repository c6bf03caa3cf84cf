/*
 * Shows a station's scooters as RecyclerView tiles with number, status and battery, and colours
 * each tile's background by status. RecyclerView creates holders through onCreateViewHolder, which
 * finds the tile's views once. onBindViewHolder then fills a holder for a position from the list
 * given to the constructor, which is kept by reference.
 */
package site.dramerel.telepodopsapplication.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.model.Scooter;

public class StationDetailsRecyclerAdapter extends RecyclerView.Adapter<StationDetailsRecyclerAdapter.ItemViewHolder> {

    private List<Scooter> scooterList;
    private Context context;

    public StationDetailsRecyclerAdapter(List<Scooter> scooterList, Context context) {
        this.scooterList = scooterList;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without being attached to the parent, because RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_station_details, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Scooter scooter = scooterList.get(position);
        holder.scooterNumberLabel.setText(String.valueOf(scooter.getRemoteAddress()));

        holder.scooterStatusLabel.setText(scooter.getStatus());

        // Two decimals and no percent sign, so 87.5 shows as 87.50.
        holder.scooterBattLevelLabel.setText(String.format("%.2f", scooter.getBattery()));

        // The check keeps a null status out of the switch, where it would throw. With a null or
        // empty status the tile gets the layout's grey background.
        if (!TextUtils.isEmpty(scooter.getStatus())) {
            // Available gives blue, InUse and Maintenance give grey, and any other non-empty
            // status gives orange. Every bind sets a background, so a recycled tile never keeps
            // its previous colour.
            switch (scooter.getStatus()) {
                case "Available":
                    holder.layout.setBackgroundResource(R.drawable.item_station_details_box_blue);
                    break;
                case "InUse":
                case "Maintenance":
                    holder.layout.setBackgroundResource(R.drawable.item_station_details_box_grey);
                    break;
                default:
                    holder.layout.setBackgroundResource(R.drawable.item_station_details_box_orange);
                    break;
            }
        } else {
            holder.layout.setBackgroundResource(R.drawable.item_station_details_box_grey);
        }
    }

    @Override
    public int getItemCount() {
        return scooterList.size();
    }

    /**
     * Holds the tile's views, found once at creation, so binding reuses them instead of searching
     * the layout each time.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private TextView scooterNumberLabel;
        private TextView scooterStatusLabel;
        private TextView scooterBattLevelLabel;

        public ItemViewHolder(View view) {
            super(view);
            this.layout = (LinearLayout) view.findViewById(R.id.item_station_details_layout);
            this.scooterNumberLabel = (TextView) view.findViewById(R.id.item_station_details_scooter_num);
            this.scooterStatusLabel = (TextView) view.findViewById(R.id.item_station_details_scooter_status);
            this.scooterBattLevelLabel = (TextView) view.findViewById(R.id.item_station_details_scooter_batt);
        }
    }
}
