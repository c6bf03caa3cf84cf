/*
 * Shows one row per transaction with the id, card number, card type, purchase date, payment type
 * and amount, each copied as is from a TransactionHistoryRowObject. Rows come from the array given
 * to the constructor. The adapter keeps that array by reference and also hands it to ArrayAdapter,
 * whose inherited getCount sets how many rows appear.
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
import site.dramerel.telepodopsapplication.model.TransactionHistoryRowObject;

public class TransactionHistoryArrayAdapter extends ArrayAdapter<TransactionHistoryRowObject> {

    private Context mContext;
    private int layoutResourceId;
    private TransactionHistoryRowObject data[] = null;

    public TransactionHistoryArrayAdapter(Context mContext, int layoutResourceId, TransactionHistoryRowObject[] data) {
        super (mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row. Inflating a new one needs the context to be an Activity, because
        // it is cast.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }

        // Indexes the same array that ArrayAdapter counts, so any position the list asks for is in
        // range.
        TransactionHistoryRowObject objectItem = data[position];
        TextView transactionId = (TextView) convertView.findViewById(R.id.transactionIDTextView);
        TextView cardnum = (TextView) convertView.findViewById(R.id.userCardNumTextView);
        TextView cardtype = (TextView) convertView.findViewById(R.id.userCardTypeTextView);
        TextView datepurchase = (TextView) convertView.findViewById(R.id.dateOfPurchaseTextView);
        TextView paymenttype = (TextView) convertView.findViewById(R.id.paymentTypeTextView);
        TextView paymentamount = (TextView) convertView.findViewById(R.id.paymentAmountTextView);

        transactionId.setText(objectItem.getTransactionId());
        cardnum.setText(objectItem.getCreditCardNumber());
        cardtype.setText(objectItem.getCreditCardType());
        datepurchase.setText(objectItem.getPaymentTime());
        paymenttype.setText(objectItem.getPaymentType());
        paymentamount.setText(objectItem.getPaymentAmount());
        return convertView;
    }


}
