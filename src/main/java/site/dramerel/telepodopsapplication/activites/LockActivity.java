/*
 * Scans barcodes continuously with the camera and passes each decoded text and its timestamp to
 * LockPresenter. The presenter drives feedback back through the View methods: beep and vibrate,
 * toast, and torch on or off. The torch button is also routed through the presenter, so the on/off
 * decision lives there and the activity only carries it out. The camera preview is resumed and
 * paused in step with the activity lifecycle.
 */
package site.dramerel.telepodopsapplication.activites;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.LockContract;
import site.dramerel.telepodopsapplication.presenters.LockPresenter;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class LockActivity extends BaseActivity implements LockContract.View {
    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    /**
     * Created in onCreate and used only when the presenter asks for feedback after a scan.
     */
    private BeepManager beepManager;
    private LockContract.Presenter presenter;

    @BindView(R.id.flashBtn)
    ImageButton flashBtn;

    /**
     * Decoded text and the scan time go to the presenter unchanged. Possible result points are
     * ignored.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            presenter.onQrCodeScanned(result.getText(), result.getTimestamp());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        MaterialDrawer.createDrawerForActivity(this, savedInstanceState);
        // Registered before the presenter exists. This works because the preview starts only in
        // onResume, which runs after onCreate has assigned the presenter.
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);
        presenter = new LockPresenter(this, ScooterClient.getInstance(getApplication()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera each time the screen returns. It is paired with pause in onPause,
        // which releases it.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void playBeepSoundAndVibrate() {
        beepManager.playBeepSoundAndVibrate();
    }

    @Override
    public void showToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty so that the back key does not close the scanner screen.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @OnClick(R.id.flashBtn)
    public void onTorchButtonClicked(){
        // The activity keeps no torch state. The presenter chooses whether to call turnOnTorch or
        // turnOffTorch.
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
}
