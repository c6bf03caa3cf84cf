/*
 * Camera screen that starts a BYOB trip by scanning a QR code. onCreate builds the presenter with
 * the trip and station clients and starts continuous decoding only after the presenter has loaded
 * all stations. The dialog later uses that station data to turn the start pod id into a name. Each
 * decoded code goes to the presenter with its timestamp. The presenter calls back into this view
 * to beep, switch the torch, show toasts, or report the started trip through scanCompleted.
 * scanCompleted pauses the scanner and shows a summary that leads to the trip information screen.
 */
package site.dramerel.telepodopsapplication.activites;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.client.TripBYOBClient;
import site.dramerel.telepodopsapplication.contracts.StartBYOBContract;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.presenters.StartBYOBPresenter;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class StartBYOBActivity extends BaseActivity implements StartBYOBContract.View {

  private StartBYOBContract.Presenter presenter;
  private BeepManager beepManager;
  /**
   * Pattern of abbreviated weekday, day-month-year and 24-hour time, used to format the trip start
   * time in the dialog.
   */
  private static String BYOB_DATE_FORMAT = "EEE dd-MM-yyyy HH:mm:ss";

  @BindView(R.id.barcode_scanner) DecoratedBarcodeView barcodeView;
  @BindView(R.id.flashBtn) ImageButton flashBtn;

  private BarcodeCallback callback = new BarcodeCallback() {
    @Override
    public void barcodeResult(BarcodeResult result) {
      // Forwards the decoded text, the scan timestamp and the activity. Decoding is continuous, so
      // the presenter can receive codes repeatedly until scanCompleted pauses the view.
      presenter.onQrCodeScanned(result.getText(), result.getTimestamp(), StartBYOBActivity.this);
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {}
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera);
    MaterialDrawer.createDrawerForActivity(this, savedInstanceState);

    beepManager = new BeepManager(this);
    presenter = new StartBYOBPresenter(this, TripBYOBClient.getInstance(getApplication()), StationClient.getInstance(getApplication()));
    flashBtn.setOnClickListener(v -> presenter.onTorchButtonClicked());

    presenter.populateAllStations(new Callback() {
      @Override
      public void complete() {
        // Results are delivered only once stations are populated; before that no scan reaches the
        // presenter.
        barcodeView.decodeContinuous(callback);
      }
    }, this);

    // Camera permission is requested only when it is currently denied. The rest of the setup above
    // runs either way.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, OperationsHelper.REQUEST_CODE_CAMERA);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The camera preview follows the activity lifecycle: it resumes here and pauses in onPause.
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
  public void scanCompleted(final TripBYOB trip) {
    // A null trip leaves the scanner running so another code can be tried.
    if (trip != null) {
      barcodeView.pause();
      AlertDialog alertDialog = new AlertDialog.Builder(this).create();
      alertDialog.setTitle("Start BYOB Trip");
      alertDialog.setMessage("Scooter ID: " + OperationsHelper.readableScooterId(trip.getScooterId()) + "\n\n"
              + "Start: " + OperationsHelper.convertUnixToDate(BYOB_DATE_FORMAT, trip.getStartTime()) + "\n"
              + "Start Pod: " + presenter.getPodNameFromId(trip.getPStationId()) + "\n\n"
              + "End: - \nEnd Pod: - ");
      alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OKAY", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          Intent infoBYOBIntent = new Intent(StartBYOBActivity.this, InformationBYOBActivity.class);
          // CLEAR_TASK together with NEW_TASK makes the information screen the root of a fresh
          // task, so back cannot lead to the scanner.
          infoBYOBIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(infoBYOBIntent);
          dialog.dismiss();
          finish();

        }
      });
      alertDialog.show();
    }
  }

  @Override
  public void showToast(String message) {
    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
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
   * The empty override disables the back button on this screen.
   */
  @Override
  public void onBackPressed() {}
}
