/*
 * List adapter that turns each CustomerUserListObj into a row inflated from the given layout,
 * filling its label and value text views. Rows scrolled off screen come back as convertView and
 * are refilled instead of inflated again.
 */
package site.dramerel.telepodopsapplication.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.model.CustomerUserListObj;

/**
 * Shows one label and value pair of the searched customer per row, in the list's order.
 */
public class CustomerUserListAdapter extends ArrayAdapter<CustomerUserListObj> {

    private Context mContext;
    private int layoutResourceId;
    /**
     * getView reads rows from this list by position, so it must hold every row the adapter
     * reports.
     */
    private ArrayList<CustomerUserListObj> data;

    public CustomerUserListAdapter(Context mContext, int layoutResourceId, ArrayList<CustomerUserListObj> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no recycled row to hand back.
        if (convertView == null) {
            // mContext must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            // attachToRoot is false because the ListView attaches the row itself; the parent is
            // still passed so the row's layout params apply.
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }

        // position comes from the ListView and is always below the adapter's count.
        CustomerUserListObj objectItem = data.get(position);
        TextView labelText = (TextView) convertView.findViewById(R.id.userLabelTextView);
        TextView valueText = (TextView) convertView.findViewById(R.id.userValueTextView);

        labelText.setText(objectItem.getLabel());
        // A null value shows as empty text, because setText(null) clears the view.
        valueText.setText(objectItem.getValue());
        return convertView;
    }
}
