/*
 * Ends a BYOB trip by scanning. It asks EndBYOBPresenter to load all stations and starts
 * continuous QR decoding only when that load signals completion. The presenter then reports
 * progress through the label, tick, beep, toast and torch methods, and finally through
 * scanCompleted. scanCompleted pauses the scanner and shows a summary built from the trip and the
 * presenter's pod names. Confirming that summary starts InformationBYOBActivity in a fresh task
 * and finishes this one. The back button does nothing, and the camera permission is requested at
 * creation if it is currently denied.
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
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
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
import site.dramerel.telepodopsapplication.contracts.EndBYOBContract;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.presenters.EndBYOBPresenter;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class EndBYOBActivity extends BaseActivity implements EndBYOBContract.View {

  /**
   * Pattern passed to convertUnixToDate for the start and end times: abbreviated weekday,
   * day-month-year, then 24-hour time with seconds.
   */
  private static String BYOB_DATE_FORMAT = "EEE dd-MM-yyyy HH:mm:ss";

  private EndBYOBContract.Presenter presenter;
  private BeepManager beepManager;

  @BindView(R.id.scanScooterQRTextView)
  TextView scanScooterQRTextView;

  @BindView(R.id.tickScooterImageView)
  ImageView tickScooter;

  @BindView(R.id.scanStationQRTextView)
  TextView scanStationQRTextView;

  @BindView(R.id.tickStationImageView)
  ImageView tickStation;

  @BindView(R.id.byobContinueTextView)
  TextView byobContinueTextView;

  @BindView(R.id.tickByobContinueImageView)
  ImageView tickByobContinue;

  @BindView(R.id.barcode_scanner)
  DecoratedBarcodeView barcodeView;

  @BindView(R.id.flashBtn)
  ImageButton flashBtn;

  private BarcodeCallback callback = new BarcodeCallback() {
    @Override
    public void barcodeResult(BarcodeResult result) {
      // Unlike the drop screen, this also passes the activity itself along with the decoded text
      // and scan time.
      presenter.onQrCodeScanned(result.getText(), result.getTimestamp(), EndBYOBActivity.this);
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
    beepManager = new BeepManager(this);

    presenter = new EndBYOBPresenter(this,
            TripBYOBClient.getInstance(getApplication()), StationClient.getInstance(getApplication()));
    // The torch click is wired here with a lambda, because this screen's binding attaches no
    // listener to flashBtn.
    flashBtn.setOnClickListener(v -> presenter.onTorchButtonClicked());

    // Decoding starts only inside complete(), so no codes are read before the station list is
    // populated; if complete() is never called, the scanner stays idle.
    presenter.populateAllStations(new Callback() {
      @Override
      public void complete() {
        // Start the barcode reader.
        barcodeView.decodeContinuous(callback);
      }
    }, this);

    // Set initial icons state.
    showStationTextView(true);
    showScooterTextView(true);
    showByobContinueTextView(true);
    showTickByobContinue(false);
    showTickScooter(false);
    showTickStation(false);

    // Requested at the end of onCreate only when the camera permission is currently denied, using
    // the shared request code from OperationsHelper.
    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_DENIED) {
      ActivityCompat.requestPermissions(this,
              new String[]{Manifest.permission.CAMERA},
              OperationsHelper.REQUEST_CODE_CAMERA);
    }
  }

  @Override
  public void playBeepSoundAndVibrate() {
    beepManager.playBeepSoundAndVibrate();
  }

  @Override
  public void showToast(String msg) {
    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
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
   * Shows a dialog with the scooter, start and end times and pods of the ended BYOB trip.
   *
   * @param tripBYOB the ended trip; nothing is shown when null
   */
  @Override
  public void scanCompleted(final TripBYOB tripBYOB) {
    // A null trip leaves the scanner running and shows nothing.
    if (tripBYOB != null) {
      // Scanning pauses before the dialog opens, so no further codes reach the presenter while the
      // summary is on screen.
      barcodeView.pause();
      final AlertDialog alert = new AlertDialog.Builder(this).create();
      // Only OKAY closes the summary, as it is the way on from this screen.
      alert.setCancelable(false);
      alert.setTitle("End BYOB Trip");
      // Pod names come from the presenter's station lookup, which is why stations are loaded
      // before scanning begins.
      alert.setMessage("Scooter ID: " +
              OperationsHelper.readableScooterId(tripBYOB.getScooterId()) +
              "\n\n" +
              "Start: " +
              OperationsHelper.convertUnixToDate(BYOB_DATE_FORMAT, tripBYOB.getStartTime()) +
              "\n" +
              "Start Pod: " +
              presenter.getPodNameFromId(tripBYOB.getPStationId()) +
              "\n" +
              "\n" +
              "End: " +
              OperationsHelper.convertUnixToDate(BYOB_DATE_FORMAT, tripBYOB.getEndTime()) +
              "\n" +
              "End Pod: " +
              presenter.getPodNameFromId(tripBYOB.getDStationId()));
      alert.setButton(AlertDialog.BUTTON_NEUTRAL,
              "OKAY",
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  Intent infoBYOBIntent = new Intent(EndBYOBActivity.this, InformationBYOBActivity.class);
                  // NEW_TASK together with CLEAR_TASK discards the activities in the existing
                  // task, so the info screen becomes the only one and back cannot return here.
                  infoBYOBIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                  startActivity(infoBYOBIntent);
                  dialog.dismiss();
                  // finish() also ends this activity directly, after the dialog has been
                  // dismissed.
                  finish();
                }
              }
      );
      alert.show();
    }
  }

  @Override
  public void showScooterTextView(boolean show) {
    // Hidden labels use INVISIBLE, so they keep their space and the layout doesn't move as steps
    // are toggled.
    if (show) {
      scanScooterQRTextView.setVisibility(View.VISIBLE);
    } else {
      scanScooterQRTextView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void showStationTextView(boolean show) {
    if (show) {
      scanStationQRTextView.setVisibility(View.VISIBLE);
    } else {
      scanStationQRTextView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void showByobContinueTextView(boolean show) {
    if (show) {
      byobContinueTextView.setVisibility(View.VISIBLE);
    } else {
      byobContinueTextView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void showTickScooter(boolean show) {
    if (show) {
      tickScooter.setVisibility(View.VISIBLE);
    } else {
      tickScooter.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void showTickStation(boolean show) {
    if (show) {
      tickStation.setVisibility(View.VISIBLE);
    } else {
      tickStation.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void showTickByobContinue(boolean show) {
    if (show) {
      tickByobContinue.setVisibility(View.VISIBLE);
    } else {
      tickByobContinue.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resumes the camera whenever the activity comes to the foreground; onPause stops it again.
    barcodeView.resume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    barcodeView.pause();
  }

  @Override
  public void onBackPressed() {
    // Back button disabled inside BYOB activity.
  }
}
