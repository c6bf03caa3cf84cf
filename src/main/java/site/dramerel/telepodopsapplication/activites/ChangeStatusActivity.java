/*
 * Scans QR codes continuously with the camera and hands each decoded text and timestamp to a
 * ChangeStatusPresenter. The presenter also receives the status chosen in a spinner and taps on
 * the torch button. It answers through this view by beeping, showing toasts, switching the torch
 * and showing or hiding the spinner. Camera decoding follows the activity lifecycle, paused in
 * onPause and resumed in onResume.
 */
package site.dramerel.telepodopsapplication.activites;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.ChangeStatusContract;
import site.dramerel.telepodopsapplication.presenters.ChangeStatusPresenter;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class ChangeStatusActivity extends BaseActivity implements ChangeStatusContract.View{


    private BeepManager beepManager;
    private ChangeStatusContract.Presenter presenter;

    @BindView(R.id.statusSpinner)
    Spinner statusSpinner;

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;


    @BindView(R.id.flashBtn)
    ImageButton flashBtn;

    @Override
    public void showStatusSpinner(boolean show) {
        if(show){
            statusSpinner.setVisibility(android.view.View.VISIBLE);
        }else{
            statusSpinner.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * Status labels backing the spinner; list indexes match spinner positions, which
     * spinnerItemSelected relies on.
     */
    List<String> categories = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        MaterialDrawer.createDrawerForActivity(this, savedInstanceState);


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Added after the adapter is built; the adapter wraps this same list, so these items still
        // appear in the spinner.
        categories.add("Available");
        categories.add("InUse");
        categories.add("Maintenance");
        categories.add("Charging");
        categories.add("Redistribute");

        categories.add("Ops_PickUp");

        categories.add("Repair_Start");
        categories.add("Repair_End");

        statusSpinner.setAdapter(dataAdapter);

        // Continuous mode makes the callback fire for every scan, not only the first one.
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);

        presenter=new ChangeStatusPresenter(this, ScooterClient.getInstance(getApplication()));
        showStatusSpinner(true);
    }

    @Override
    public void playBeepSoundAndVibrate() {
        beepManager.playBeepSoundAndVibrate();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards each decoded barcode's text and timestamp to the presenter; candidate result points
     * are ignored.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            presenter.onQrCodeScanned(result.getText(),result.getTimestamp());


        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    /**
     * Left empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeView.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera while the activity is not in front; onResume restarts it.
        barcodeView.pause();
    }

    @OnClick(R.id.flashBtn)
    public void onTorchButtonClicked(){
        presenter.onTorchButtonClicked();
    }


    @Override
    public void turnOffTorch() {
        barcodeView.setTorchOff();
    }

    @Override
    public void turnOnTorch() {
        barcodeView.setTorchOn();
    }


    @OnItemSelected(R.id.statusSpinner)
    public void spinnerItemSelected(Spinner spinner, int position) {
        // Sends the label at the picked position to the presenter, e.g. position 5 gives
        // "Ops_PickUp".
        presenter.setSetSpinnerString(categories.get(position));
    }



}
