/*
 * Runs a scan-driven drop or distribute flow: a continuous QR scanner passes each decoded text and
 * its timestamp to DropDistributePresenter. The presenter receives this activity as its view and
 * calls back through the label, tick, beep, toast, torch and dialog methods here. At start the
 * three step labels are shown and the three tick icons are hidden. A depot toggle keeps its on/off
 * state in the button's activated flag and tells the presenter about each change, while reset
 * clears the presenter's progress and the toggle. Scanning follows the activity lifecycle,
 * resuming and pausing with it.
 */
package site.dramerel.telepodopsapplication.activites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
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
import site.dramerel.telepodopsapplication.contracts.DropDistributeContract;
import site.dramerel.telepodopsapplication.presenters.DropDistributePresenter;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

public class DropDistributeActivity extends BaseActivity implements DropDistributeContract.View {
  private DropDistributeContract.Presenter presenter;
  private BeepManager beepManager;

  @BindView(R.id.scanScooterQRTextView)
  TextView scanScooterQRTextView;

  @BindView(R.id.tickScooterImageView)
  ImageView tickScooter;

  @BindView(R.id.scanStationQRTextView)
  TextView scanStationQRTextView;

  @BindView(R.id.tickStationImageView)
  ImageView tickStation;

  @BindView(R.id.enjoyTextView)
  TextView enjoyTextView;

  @BindView(R.id.tickEnjoyImageView)
  ImageView tickEnjoy;

  @BindView(R.id.barcode_scanner)
  DecoratedBarcodeView barcodeView;

  @BindView(R.id.flashBtn)
  ImageButton flashBtn;

  @BindView(R.id.resetBtn)
  ImageButton resetBtn;

  @BindView(R.id.depotBtn)
  Button depotBtn;

  /**
   * Only complete decode results are used; possible result points are ignored.
   */
  private BarcodeCallback callback = new BarcodeCallback() {
    @Override
    public void barcodeResult(BarcodeResult result) {
      // No checks happen here; each decoded string goes straight to the presenter along with its
      // scan time.
      presenter.onQrCodeScanned(result.getText(), result.getTimestamp());
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
  };

  @Override
  public void showScooterTextView(boolean show) {
    // INVISIBLE rather than GONE keeps the label's space, so the layout doesn't shift as steps are
    // toggled.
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
  public void showEnjoyTextView(boolean show) {
    if (show) {
      enjoyTextView.setVisibility(View.VISIBLE);
    } else {
      enjoyTextView.setVisibility(View.INVISIBLE);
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
  public void showTickEnjoy(boolean show) {
    if (show) {
      tickEnjoy.setVisibility(View.VISIBLE);
    } else {
      tickEnjoy.setVisibility(View.INVISIBLE);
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
  public void onResume() {
    super.onResume();
    // The scanner's camera runs only between onResume and onPause, following the activity's
    // foreground state.
    barcodeView.resume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    barcodeView.pause();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera);
    MaterialDrawer.createDrawerForActivity(this, savedInstanceState);
    // Continuous decoding calls the callback for every code read until the scanner is paused.
    barcodeView.decodeContinuous(callback);
    beepManager = new BeepManager(this);

    presenter = new DropDistributePresenter(this, ScooterClient.getInstance(getApplication()));
    // The camera layout is shared with EndBYOBActivity; only this screen makes the reset and depot
    // buttons visible.
    resetBtn.setVisibility(View.VISIBLE);
    depotBtn.setVisibility(View.VISIBLE);
    // The depot toggle starts off: not activated and showing the off label.
    depotBtn.setText(R.string.out_distribute_depot_mode_off);

    // Set initial icons state.
    showStationTextView(true);
    showScooterTextView(true);
    showEnjoyTextView(true);
    showTickEnjoy(false);
    showTickScooter(false);
    showTickStation(false);
  }

  @Override
  public void playBeepSoundAndVibrate() {
    beepManager.playBeepSoundAndVibrate();
  }

  @Override
  public void showToast(String msg) {
    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.flashBtn)
  public void onTorchButtonClicked() {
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

  @OnClick(R.id.resetBtn)
  public void onResetButtonClicked() {
    presenter.onResetButtonClicked();
    // Reset returns the depot toggle to off in the view without calling onDepotButtonDeactivate.
    depotBtn.setActivated(false);
    depotBtn.setText(R.string.out_distribute_depot_mode_off);
  }

  @OnClick(R.id.depotBtn)
  public void onDepotButtonClicked() {
    // The activated flag is the toggle's only state. When it is on, a click turns it off and tells
    // the presenter. When it is off, a click turns it on and passes the fixed tag "Ops_DropOff".
    if (depotBtn.isActivated()) {
      depotBtn.setActivated(false);
      depotBtn.setText(R.string.out_distribute_depot_mode_off);
      presenter.onDepotButtonDeactivate();
    } else {
      depotBtn.setActivated(true);
      depotBtn.setText(R.string.out_distribute_depot_mode_on);
      presenter.onDepotButtonActivate("Ops_DropOff");
    }
  }

  @Override
  public void onBackPressed() {
    // Back button is disabled in this screen.
  }

  @Override
  public void showDialog(String msg) {
    AlertDialog.Builder builder;
    // On Lollipop and later the dialog uses the Material alert theme; older devices get the
    // default dialog look.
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
