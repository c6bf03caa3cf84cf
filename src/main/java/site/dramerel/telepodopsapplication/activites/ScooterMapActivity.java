/*
 * Shows one scooter, passed in the starting intent, on a map. The map loads asynchronously, and
 * onMapReady sets up the my-location layer before handing the map to the presenter.
 * updateScooterLocation, called through the view contract, places a single marker and recentres
 * the camera. Actions are picked in a single-choice dialog that only stores their index, and they
 * run when Go is tapped; the refresh button asks the presenter to reload the scooter.
 */
package site.dramerel.telepodopsapplication.activites;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.ScooterMapContract;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.presenters.ScooterMapPresenter;

public class ScooterMapActivity extends BaseActivity implements ScooterMapContract.View, OnMapReadyCallback, View.OnClickListener, DialogInterface.OnClickListener {

    private static final String TAG = ScooterMapActivity.class.getSimpleName();
    /**
     * Camera zoom applied every time the map recentres on the scooter.
     */
    private static final int DEFAULT_ZOOM = 18;
    /**
     * Extra key under which the starting intent must carry a Serializable Scooter.
     */
    public static final String TARGET_SCOOTER_OBJECT = "TARGET_SCOOTER_OBJECT";

    @BindView(R.id.scooter_map_refresh_button) Button mapRefreshButton;
    @BindView(R.id.scooter_map_control_bar_select) TextView controlBarSelectTextView;
    @BindView(R.id.scooter_map_control_bar_state) TextView controlBarStatusTextView;
    @BindView(R.id.scooter_map_control_bar_go) TextView controlBarGoTextView;
    private AlertDialog selectActionDialog;

    /**
     * Positions are the action codes used by the switch in onClick: 1 to 5 are actions, and 0 is a
     * prompt that reaches the default branch.
     */
    private final CharSequence[] actionsList = { "Choose Action", "Copy Coordinates", "Lock", "Unlock", "Trigger Reset", "Buzz" };
    /**
     * Starts at 0, so tapping Go before picking anything only prompts for a choice.
     */
    private int selectedActionPosition = 0;

    private GoogleMap mMap;
    /**
     * Created on the first non-null update and only moved after that, so at most one scooter
     * marker is on the map.
     */
    private Marker scooterMarker;
    /**
     * Replaced by each non-null update, so Copy Coordinates uses the latest known position.
     */
    private Scooter targetScooter;
    private ScooterMapContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scooter_map);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        targetScooter = (Scooter) getIntent().getSerializableExtra(TARGET_SCOOTER_OBJECT);
        if (targetScooter == null) {
            showToast("Target Scooter Object is not found");
            finish();
        }
        presenter = new ScooterMapPresenter(this, targetScooter, ScooterClient.getInstance(getApplication()));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.scooter_map);
        // onMapReady runs later, and only then is mMap set.
        mapFragment.getMapAsync(this);

        mapRefreshButton.setOnClickListener(this);
        controlBarSelectTextView.setOnClickListener(this);
        controlBarGoTextView.setOnClickListener(this);
        // Built once and reused. Selections come back through the DialogInterface onClick overload
        // below, and the item checked at first is position 0.
        selectActionDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(actionsList, selectedActionPosition, this)
                .create();
        controlBarStatusTextView.setText(actionsList[selectedActionPosition]);
    }

    /**
     * Callback after map is loaded.
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap == null) return;
        mMap = googleMap;

        // The my-location layer is turned off only when both fine and coarse location are denied;
        // either grant on its own enables it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission for geo-location not enabled", Toast.LENGTH_LONG).show();
            googleMap.setMyLocationEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        } else {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        }

        // Called after the layers are set, so the presenter receives a fully configured map.
        presenter.onMapLoaded(googleMap);
    }

    /**
     * Callback for button click
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Views are told apart by id, and a click from any other view does nothing.
        if (view.getId() == mapRefreshButton.getId()) {
            presenter.refreshTargetScooter();
        } else if (view.getId() == controlBarSelectTextView.getId()) {
            selectActionDialog.show();
        } else if (view.getId() == controlBarGoTextView.getId()) {
            // Example: choosing "Unlock" in the dialog stores 3, so Go calls presenter.unlock().
            switch (selectedActionPosition) {
                case 1: //Copy Coordinates
                    if (targetScooter != null) {
                        // A scooter at lat 1.5 and lng 2.25 yields "1.5, 2.25", which serves as
                        // both the clip label and its text.
                        String latlngStr = targetScooter.getLat() + ", " + targetScooter.getLng();
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(latlngStr, latlngStr);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(this, "["+latlngStr+"] copied", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2: //Lock
                    presenter.lock();
                    break;
                case 3: //Unlock
                    presenter.unlock();
                    break;
                case 4: //Trigger Reset
                    presenter.triggerReset();
                    break;
                case 5: //Trigger Buzz
                    presenter.buzz();
                    break;
                default:
                    Toast.makeText(this, "Please select an Action.",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Callback for dialog selection
     * @param dialogInterface
     * @param which
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is an index into actionsList, because the dialog was built from that array.
        selectedActionPosition = which;
        controlBarStatusTextView.setText(actionsList[which]);
        // Dismissing on the tap itself means the choice needs no confirm button.
        dialogInterface.dismiss();
    }

    /**
     * Update the scooter location detected in this map
     * @param newTargetScooter
     */
    @Override
    public void updateScooterLocation(Scooter newTargetScooter) {
        // A null update leaves the marker, the camera and targetScooter as they were.
        if (newTargetScooter != null) {
            targetScooter = newTargetScooter;
            LatLng scooterLocation = new LatLng(targetScooter.getLat(), targetScooter.getLng());
            if (scooterMarker == null) {
                MarkerOptions scooterMarkerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.scooter_icon_42))
                        .position(scooterLocation);
                scooterMarker = mMap.addMarker(scooterMarkerOptions);
                // The title is set only when the marker is created, so a later change of remote
                // address does not update it.
                scooterMarker.setTitle("Scooter " + newTargetScooter.getRemoteAddress());
            }
            scooterMarker.setPosition(scooterLocation);
            scooterMarker.showInfoWindow();
            // moveCamera jumps without animation and recentres at DEFAULT_ZOOM on each update,
            // even if the user had zoomed or panned elsewhere.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(scooterLocation, DEFAULT_ZOOM));
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp(){
        // The Up arrow acts as back, and returning true reports it as handled.
        onBackPressed();
        return true;
    }
}
