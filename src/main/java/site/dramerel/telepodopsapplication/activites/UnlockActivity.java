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
import site.dramerel.telepodopsapplication.contracts.UnlockContract;
import site.dramerel.telepodopsapplication.presenters.UnlockPresenter;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

/**
 * QR scanning screen that unlocks the scanned scooter. Every decoded code goes to the presenter
 * with its scan timestamp, and torch clicks are routed through the presenter too.
 */
public class UnlockActivity extends BaseActivity implements UnlockContract.View {
    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    private BeepManager beepManager;
    private UnlockContract.Presenter presenter;

    @BindView(R.id.flashBtn)
    ImageButton flashBtn;

    /**
     * presenter is read only when a result arrives; scanning starts on resume, after onCreate has
     * assigned it.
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
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);
        presenter = new UnlockPresenter(this, ScooterClient.getInstance(getApplication()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the camera; pause below releases it when the screen is hidden.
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

    @Override
    public void onBackPressed() {
        //do nothing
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
}
