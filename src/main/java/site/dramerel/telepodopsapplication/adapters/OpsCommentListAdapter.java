/*
 * Shows each OpsComment as a row with its text and a line holding the date, the time and the
 * operator id. The date and time come from the comment's timestamp in a fixed time zone, not the
 * device's, so every device shows the same clock time for a comment.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.model.OpsComment;
import site.dramerel.telepodopsapplication.utils.TimeZoneNames;

public class OpsCommentListAdapter extends ArrayAdapter<OpsComment> {

    private Context mContext;
    private int layoutResourceId;
    private List<OpsComment> listOfOpsComment = new ArrayList<OpsComment>();

    public OpsCommentListAdapter(Context mContext, int layoutResourceId, List<OpsComment> listOfOpsComments) {
        super(mContext, layoutResourceId, listOfOpsComments);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        // The list is kept by reference, the same object passed to ArrayAdapter, so getView and
        // the inherited count read one list.
        this.listOfOpsComment = listOfOpsComments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }

        OpsComment objectItem = listOfOpsComment.get(position);
        TextView commentTextview = (TextView) convertView.findViewById(R.id.commentTextView);
        TextView dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);

        // The stored time is multiplied by 1000 to get the milliseconds Date expects. The L suffix
        // makes the product use long arithmetic.
        long unixCommentTime = objectItem.getCommentTime() * 1000L;
        Date date = new Date(unixCommentTime);

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(TimeZoneNames.SingaporeStandardTime));
        cal.setTime(date);
        // Calendar.MONTH counts from 0, hence the +1. Day and month are not padded, but the time
        // is: hour 9 and minute 5 give 09:05hr.
        String dayMonthyear = String.format(Locale.getDefault(),"%d/%d/%d",
                cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
        String startsAt = String.format(Locale.getDefault(), "%02d:%02dhr",
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

        commentTextview.setText(objectItem.getComment());
        dateTextView.setText(dayMonthyear + " " + startsAt + " - " + objectItem.getOperatorId());
        return convertView;
    }
}
