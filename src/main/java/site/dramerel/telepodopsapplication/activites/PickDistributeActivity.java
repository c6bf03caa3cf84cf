/*
 * Camera screen that scans QR codes for a pick-up. onCreate binds the views, opens the drawer,
 * starts continuous decoding and only then creates the presenter with the shared ScooterClient.
 * Each decoded code goes to the presenter, which calls back into this view to beep, show a toast
 * or dialog, or switch the torch. The camera runs only between onResume and onPause.
 */
package site.dramerel.telepodopsapplication.activites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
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
import site.dramerel.telepodopsapplication.contracts.PickDistributeContract;
import site.dramerel.telepodopsapplication.presenters.PickDistributePresenter;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

/**
 * QR scanning screen that picks a scooter up for redistribution. Scans and torch clicks go to the
 * presenter, which reports a finished pick-up through showDialog.
 */
public class PickDistributeActivity extends BaseActivity implements PickDistributeContract.View {
    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    private BeepManager beepManager;
    private PickDistributeContract.Presenter presenter;

    @BindView(R.id.flashBtn)
    ImageButton flashBtn;

    /**
     * Safe to read presenter here only because results arrive after onResume starts the camera, by
     * which time onCreate has assigned it.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Passes the decoded text with its scan time; with continuous decoding the same code
            // can arrive again on later frames.
            presenter.onQrCodeScanned(result.getText(), result.getTimestamp());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds barcodeView and flashBtn, so the calls below can use them.
        setContentView(R.layout.activity_camera);
        MaterialDrawer.createDrawerForActivity(this, savedInstanceState);
        // Decoding stays registered for the activity's life; it only delivers frames while the
        // camera is resumed.
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);
        // Created after the view binding, since the presenter may call back into the view at once.
        presenter = new PickDistributePresenter(this, ScooterClient.getInstance(getApplication()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the camera; without this no frames are decoded even though decoding was registered
        // in onCreate.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while the screen is hidden, so other apps can use it.
        barcodeView.pause();
    }

    @Override
    public void playBeepSoundAndVibrate() {
        beepManager.playBeepSoundAndVibrate();
    }

    @Override
    public void showToast(String s) {
        // Uses the application context, so a toast still showing after the activity closes does
        // not hold on to it.
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }

    @OnClick(R.id.flashBtn)
    public void onTorchButtonClicked(){
        // The presenter decides the new state and answers with turnOnTorch or turnOffTorch.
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

    /**
     * Shows the message until the user dismisses it with OK.
     */
    @Override
    public void showDialog(String msg) {
        // Uses the framework AlertDialog, not the support one that BaseActivity uses, hence the
        // theme choice below.
        AlertDialog.Builder builder;
        // The Material alert theme exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage(msg)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
