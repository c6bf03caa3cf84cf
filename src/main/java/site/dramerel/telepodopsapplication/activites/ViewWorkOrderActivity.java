package site.dramerel.telepodopsapplication.activites;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.adapters.OpsCommentListAdapter;
import site.dramerel.telepodopsapplication.client.OpsCommentClient;
import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.ViewWorkOrderContract;
import site.dramerel.telepodopsapplication.model.OpsComment;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.presenters.ViewWorkOrderPresenter;
import site.dramerel.telepodopsapplication.utils.Constants;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

/**
 * Work order map screen. It tracks the user's location, shows battery-low and ops pickup scooters
 * as markers, and draws a driving route to the selected scooter with its comments.
 */
public class ViewWorkOrderActivity extends BaseActivity implements ViewWorkOrderContract.View, OnMapReadyCallback, TextWatcher {

    // Google maps attributes
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private GoogleMap mMap;

    // Stores last known location
    private Location lastLocation;

    // Marker attributes
    private long lastScooterFetchTime = new Date().getTime();
    /**
     * Arrowheads and route segments are owned here and removed only through
     * clearUserToScooterPolyline.
     */
    private List<Marker> arrowHeadMarkers = new ArrayList<>();
    private List<Marker> batteryLowScooterMarkers = new ArrayList<>();
    private List<Scooter> batteryLowScooterList = new ArrayList<>();
    private List<OpsComment> listOfOpsComment = new ArrayList<>();
    private List<Marker> opsPickUpScooterMarkers = new ArrayList<>();
    private List<Scooter> opsPickUpScooterList = new ArrayList<>();
    private List<Polyline> userToScooterPolyLine = new ArrayList<>();
    /**
     * Set on marker click and never cleared here, so route refreshes keep running after the panel
     * is hidden.
     */
    private Marker selectedMarker;

    // Flag when user location is acknowledged
    private boolean isUserLocated = false;

    // First time camera moves
    private boolean hasCameraMoveFirst = false;

    // Flag when user location updates is activated
    private boolean isLocationUpdatesOn = false;

    //flag to determine if in hunter mode
    private boolean isHunterMode = false;

    //request code for the location permission request
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    // Widgets/Views
    @BindView(R.id.routingInfoLayout) View routingInfoView;
    @BindView(R.id.loadingLayout) View loadingView;
    @BindView(R.id.targetTextView) TextView targettextview;
    @BindView(R.id.commentEditText) @NotEmpty EditText usercommentinput;
    @BindView(R.id.commentSubmitBtn) Button commentsubmitbtn;
    @BindView(R.id.showCommentBtn) Button showcommentbtn;
    @BindView(R.id.statusBtn) Button statusbtn;
    @BindView(R.id.driverModeBtn) Button drivermodebtn;

    //structures to store dropdownlist data
    private ArrayList<Integer> mUserItems = new ArrayList<>();
    private String[] listItems;
    private boolean[] checkedItems;

    // Presenter
    private ViewWorkOrderContract.Presenter presenter;

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // This key must match the one read in updateValuesFromBundle.
        outState.putBoolean("REQUESTING_LOCATION_UPDATES_KEY",isLocationUpdatesOn);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onPause always turns updates off, so every resume requests them again.
        if(!isLocationUpdatesOn)
        {
            startLocationUpdates();
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        stopLocationUpdates();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewworkorder);

        //inflate drawer
        MaterialDrawer.createDrawerForActivity(this, savedInstanceState);

        //Retrieve locationupdate status
        updateValuesFromBundle(savedInstanceState);

        //this is used to get the current location
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        //keep the screen on while this activity is shown
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //listen to user text input
        usercommentinput.addTextChangedListener(this);

        // Init presenter for workorder
        presenter = new ViewWorkOrderPresenter(
                ScooterClient.getInstance(getApplication()),
                OpsCommentClient.getInstance(getApplication()), this);

        //show loading on create until the data arrives
        showProgress(true);

        //Trigger when location change has been detected on the phone
        mLocationCallback = new LocationCallback(){
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // A result can carry several fixes, and the last one is the most recent.
                lastLocation = locationResult.getLocations().get(locationResult.getLocations().size() - 1);
                isUserLocated = true;

                //this API call happens only every 20 seconds
                if ((new Date().getTime() - lastScooterFetchTime) >= 20000) {
                    lastScooterFetchTime = new Date().getTime();

                    //fetch scooers based on status(Battery Low/Ops PickUp)
                    if (mUserItems.contains(Constants.LOW_BATTERY_OPTION_SELECTED)){
                        presenter.fetchLowBatteryScooter();
                    }

                    if (mUserItems.contains(Constants.OPS_PICK_UP_OPTION_SELECTED)){
                        presenter.fetchOpsPickUpScooter();
                    }
                }//End API call
                // The first fix after the map is ready zooms to 15 once, unless onStart already did
                // this from the last known location.
                if (!hasCameraMoveFirst && mMap != null){
                    moveCameraToTarget(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15f);
                    hasCameraMoveFirst = true;
                }

                //if user selected a marker
                if (selectedMarker != null){
                    //update the polyline that connects both points
                    routeGoogleMap(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), selectedMarker.getPosition());

                    //anticlock wise rotation of camera following location
                    updateCameraBearing(mMap, lastLocation.getBearing());

                }
                // Hunter mode recentres on every update at zoom 19, closer than the 18 used when
                // the mode is switched on.
                if (isHunterMode){
                    moveCameraToTarget(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 19f);
                }

            }
        };

        //Initialize the SupportMapFragment and request notification when map ready to be used
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.workorder_map);
        // mMap stays null until onMapReady runs.
        mapFragment.getMapAsync(this);


        //Initialize multichoice for dropdown list
        mUserItems.add(Constants.LOW_BATTERY_OPTION_SELECTED);
        mUserItems.add(Constants.OPS_PICK_UP_OPTION_SELECTED);

        // The dialog state starts with every entry checked, matching mUserItems holding 0 and 1.
        // Both must be changed together.
        listItems = getResources().getStringArray(R.array.vwo_dropdown_list);
        checkedItems = new boolean[listItems.length];
        // The dialog is given this array, so ticks made in one opening show in the next.
        Arrays.fill(checkedItems, true);

    }

    /*
     * Google maps callback to use usually used to enable/disable maps functions
     * and when clicking on markers
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Return if no map is available
        if (googleMap == null){
            return;
        }

        //saves reference to googlemaps
        mMap = googleMap;

        //checks if user has the GPS permission enabled
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission for geo-location not enabled", Toast.LENGTH_LONG).show();
            googleMap.setMyLocationEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
        else {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setRotateGesturesEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(true);
        }

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                //shows the routing view only if user's location has been acquired; arrowheads route nowhere
                if (isUserLocated && !arrowHeadMarkers.contains(marker)) {
                    showProgress(true);
                    //show/hide the button
                    showReadCommentBtn(false);

                    //gets all scooter OpsComments from the server
                    presenter.fetchOpsCommentForScooter(marker.getTitle());

                    //assigns the selected marker to a global variable
                    selectedMarker = marker;

                    //adds the polyline that connects the 2 points
                    routeGoogleMap(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), marker.getPosition());

                    //move the camera to cover both markers
                    moveCameraBetween2Targets(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), marker.getPosition());

                    //show the marker name
                    marker.showInfoWindow();

                    //shows the slide up layout
                    showRoutingView(true);
                }
                // Returning true consumes the click, so the map's default centring and info window
                // do not happen. That is why the info window is shown explicitly above.
                return true;
            }
        });

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //hide all views
                showRoutingView(false);
                showReadCommentBtn(false);
                showSubmitCommentBtn(false);

            }
        });

    }

    /*
     * Called on activity restore with user previous location update's status
     * */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Update the value of isLocationUpdatesOn from the Bundle
        if (savedInstanceState.keySet().contains("REQUESTING_LOCATION_UPDATES_KEY")) {
            isLocationUpdatesOn = savedInstanceState.getBoolean("REQUESTING_LOCATION_UPDATES_KEY");
        }
    }

    /*
     * Move Google Map camera to a target LatLng with zoom level
     */
    public void moveCameraToTarget(LatLng targetLocation, float zoomLevel){
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(targetLocation, zoomLevel);
        mMap.animateCamera(cameraUpdate);
    }

    /*
     * Moves camera to include 2 LatLng
     */
    public void moveCameraBetween2Targets(LatLng srcLocation, LatLng destLocation){

        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(srcLocation)
                .include(destLocation)
                .build();
        //get the height and width of the screen
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Padding is 10% of the screen width, e.g. 1080 px wide gives 108 px on each side. Full
        // screen pixels are used as the map size.
        int padding = (int) (width * 0.10); // 10% padding
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        mMap.animateCamera(cameraUpdate);
    }

    /*
     * Anticlock wise camera bearing given a bearing value
     */
    private void updateCameraBearing(GoogleMap googleMap, float bearing) {
        // The map is null until onMapReady runs.
        if ( googleMap == null) return;
        CameraPosition camPos = CameraPosition
                .builder(
                        googleMap.getCameraPosition() // current Camera
                )
                .bearing(bearing)
                .build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));
    }

    /*
     * Creates the request used for location updates
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        // Updates come no faster than every 5 s and only after at least 10 m of movement, so a
        // stationary phone gets no callbacks, and therefore no route refresh or scooter fetch.
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setSmallestDisplacement(10);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /*
     * Start and stop triggers
     */
    private void startLocationUpdates() {

        //checks if user has the GPS permission enabled
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No updates are started on this path. isLocationUpdatesOn stays false, so the next
            // onResume checks again.
            ActivityCompat.requestPermissions(this,  new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
        else {
            mFusedLocationClient.requestLocationUpdates(createLocationRequest(), mLocationCallback, null );
            isLocationUpdatesOn = true;
        }

    }

    private void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        isLocationUpdatesOn = false;
    }

    /*
     * Draw scooter markers for all scooters with status of battery low given a list of scooters
     */
    @Override
    public void drawBatteryLowScooterMarkers(List<Scooter> scooterList) {

        //removes all markers from the map and array
        for (Marker scooterMarkers: batteryLowScooterMarkers) {
            scooterMarkers.remove();
        }
        batteryLowScooterMarkers.clear();

        //saves the scooter list to a member variable
        batteryLowScooterList = scooterList;

        //draw all markers in list
        for(Scooter scooterobj: scooterList){
            // Anchor (0.5, 1.0) places the bottom centre of the icon on the scooter's position.
            Marker marker = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(scooterobj.getLat(), scooterobj.getLng()))
                    .title(scooterobj.getScooterId()) //scooter name
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.scooter_icon_42))
                    .anchor(0.5f, 1.0f)
            );
            batteryLowScooterMarkers.add(marker);
        }

    }

    /*
     * Draw scooter markers for all scooters with OPS pickup status given a list of scooters
     */

    @Override
    public void drawOpsPickUpScooterMarkers(List<Scooter> scooterList) {
        //removes all markers from the map and array
        for (Marker scooterMarkers: opsPickUpScooterMarkers) {
            scooterMarkers.remove();
        }
        opsPickUpScooterMarkers.clear();

        //saves the scooter list to a member variable
        opsPickUpScooterList = scooterList;

        //draw all markers in list
        for(Scooter scooterobj: scooterList){
            Marker marker = mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(scooterobj.getLat(), scooterobj.getLng()))
                    .title(scooterobj.getScooterId())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.scooter_icon_44))
                    .anchor(0.5f, 1.0f)
            );
            opsPickUpScooterMarkers.add(marker);
        }
    }

    /*
     * Clears all scooter markers
     */
    public void clearAllMarkers(){

        //remove all OPSPICKUP marker from the map
        for (Marker scooterMarkers: opsPickUpScooterMarkers) {
            scooterMarkers.remove();
        }

        //remove all BATTERERERY marker from the map
        for (Marker scooterMarkers: batteryLowScooterMarkers) {
            scooterMarkers.remove();
        }

        //clear both array
        batteryLowScooterMarkers.clear();
        opsPickUpScooterMarkers.clear();
    }

    /*
     * Clears only scooter markers with OPSPICKUP
     */
    public void clearOpsPickUpMarkers(){

        //remove all OPSPICKUP marker from the map
        for (Marker scooterMarkers: opsPickUpScooterMarkers) {
            scooterMarkers.remove();
        }

        //clear array
        opsPickUpScooterMarkers.clear();
    }

    /*
     * Clears only scooter markers with battery low status
     */
    public void clearBatteryLowMarkers(){

        //remove all battery low markers from the map
        for (Marker scooterMarkers: batteryLowScooterMarkers) {
            scooterMarkers.remove();
        }

        //clear array
        batteryLowScooterMarkers.clear();
    }

    /*
     * Clears the connecting polyline of user to scooter and arrowhead markers
     */
    public void clearUserToScooterPolyline(){
        for (Polyline line: userToScooterPolyLine) {
            line.remove();
        }

        for (Marker m: arrowHeadMarkers) {
            m.remove();
        }
        //clear marker and polyline array
        arrowHeadMarkers.clear();
        userToScooterPolyLine.clear();
    }

    /*
     * Draw the connecting polyline from user location to selected scooter
     * Also colours the first portion red and draws the arrowhead markers
     */
    private void routeGoogleMap(LatLng from, LatLng to) {
        // Old lines and arrowheads are removed when the request is sent and again when an answer
        // is drawn, so overlapping requests leave only one route on the map.
        clearUserToScooterPolyline();
        GoogleDirection.withServerKey(getResources().getString(R.string.google_maps_key))
                .from(from)
                .to(to)
                .transportMode("driving")
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction direction, String rawBody) {
                        if(direction.isOK()) {
                            clearUserToScooterPolyline();
                            // Only the first route is drawn. Each leg's points are joined as
                            // separate two-point polylines so each segment can get its own colour.
                            Route route = direction.getRouteList().get(0);
                            for(int i = 0; i < route.getLegList().size(); i++){
                                Leg leg = route.getLegList().get(i);
                                ArrayList<LatLng> directionPoint = leg.getDirectionPoint();
                                // Integer division sets how many segments at the start of each leg
                                // are drawn red: 100 points gives 3, so segments 0 to 3 are red.
                                // Under 32 points it is 0, and only the first segment is red.
                                int numberOfPositionToBreak = (directionPoint.size() / 32);
                                for (int a=0; a < directionPoint.size()-1;a++){
                                    LatLng src = directionPoint.get(a);
                                    LatLng dest = directionPoint.get(a+1);

                                    //color gradient portion
                                    PolylineOptions polylineopt;
                                    if (a <= numberOfPositionToBreak){
                                        polylineopt = new PolylineOptions()
                                                .add(src, dest)
                                                .width(8)
                                                .color(Color.RED);
                                    }
                                    else{
                                        polylineopt = new PolylineOptions()
                                                .add(src, dest)
                                                .width(8)
                                                .color(ContextCompat.getColor(ViewWorkOrderActivity.this, R.color.telepodBlue));
                                    }

                                    //adds polyline to map and saves a reference to be removed later
                                    userToScooterPolyLine.add(mMap.addPolyline(polylineopt));

                                    //arrowhead rotation direction

                                    double srcLat = Math.toRadians(src.latitude);
                                    double destLat = Math.toRadians(dest.latitude);
                                    double dlon = Math.toRadians(dest.longitude - src.longitude);
                                    double y = Math.sin(dlon) * Math.cos(destLat);
                                    double x = (Math.cos(srcLat) * Math.sin(destLat)) - (Math.sin(srcLat) * Math.cos(destLat) * Math.cos(dlon));
                                    double brng = Math.atan2(y, x);
                                    brng = Math.toDegrees(brng);

                                    //arrowhead markers
                                    if (a == numberOfPositionToBreak/4){
                                        Marker marker = mMap.addMarker(new MarkerOptions()
                                                .position(dest)
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.arrowhead2))
                                                .anchor(0.5f, 0.5f)
                                                .rotation((float)brng)
                                                .flat(true)
                                        );
                                        arrowHeadMarkers.add(marker);
                                    }
                                }
                            }
                            // This ends the progress shown when the marker was clicked.
                            showProgress(false);
                        } else {
                            //directions request unsuccessful
                            showProgress(false);
                            showErrorMessage(R.string.app_error);
                        }
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        showProgress(false);
                        showErrorMessage(R.string.google_map_routing_error);
                    }
                });
    }

    /*
     * Activity callback to trigger when openning activity
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        //calls presenter onstart method
        presenter.onStart();

        //checks if user has the GPS permission enabled
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Either permission is enough. Without both, the last known location is not read.
            ActivityCompat.requestPermissions(this,  new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
        else {

            // Gets the last known user location on start up
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Skipped once the location callback has already placed the user, so a
                            // cached fix never overrides a newer one. It also needs the map,
                            // because the camera is moved.
                            if (location != null && mMap != null && !isUserLocated) {
                                lastLocation = location;
                                moveCameraToTarget(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15f);
                                hasCameraMoveFirst = true;
                                isUserLocated = true;
                            }
                        }
                    });

        }

    }

    /*
     * Controller method to show progress bar
     */
    @Override
    public void showProgress(boolean show) {
        if(show)
            loadingView.setVisibility(View.VISIBLE);
        else
            loadingView.setVisibility(View.INVISIBLE);
    }

    /*
     * Callback for status dropdown button pressed
     */
    @OnClick(R.id.statusBtn)
    public void onStatusBtnClicked(){

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(ViewWorkOrderActivity.this);
        mBuilder.setTitle("Show me...");
        mBuilder.setMultiChoiceItems(listItems, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position, boolean isChecked) {
                if(isChecked) {
                    // The dialog reports a tick only when the state changes, so a position is not
                    // added twice by normal use.
                    mUserItems.add(position);
                }
                else {
                    // Boxing the position makes this List.remove(Object), which removes the value.
                    // remove(int) would remove by index and could drop the wrong entry or throw.
                    mUserItems.remove(Integer.valueOf(position));
                }
            }
        });


        // Closing the dropdown redraws or clears each marker set from the cached lists without a
        // new fetch. Any drawn route is removed.
        mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                //clear users to scooter routing once dropdownlist is closed
                clearUserToScooterPolyline();

                //check if user wants to show battery low scooters
                if (mUserItems.contains(Constants.LOW_BATTERY_OPTION_SELECTED)){
                    drawBatteryLowScooterMarkers(batteryLowScooterList);
                }
                else{
                    clearBatteryLowMarkers();
                }

                //check if user wants to show ops pick up scooters
                if (mUserItems.contains(Constants.OPS_PICK_UP_OPTION_SELECTED)){
                    drawOpsPickUpScooterMarkers(opsPickUpScooterList);
                }
                else{
                    clearOpsPickUpMarkers();
                }

            }
        });

        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    /*
     * Callback to show slide up panel for routing info
     */
    @Override
    public void showRoutingView(boolean show) {
        // Acts only on a real state change, so the slide animation never replays on a view already
        // in that state.
        if(show && routingInfoView.getVisibility() == View.GONE){
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_up_animation);
            routingInfoView.startAnimation(anim);
            routingInfoView.setVisibility(View.VISIBLE);
        }
        else if (!show && routingInfoView.getVisibility() == View.VISIBLE){
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.top_down);
            routingInfoView.startAnimation(anim);
            routingInfoView.setVisibility(View.GONE);
        }

        //updates the value of targetextview
        if (show && selectedMarker != null) {
            targettextview.setText("Target:" + selectedMarker.getTitle());
        }
    }

    /*
     * Controller method to show comment submit button
     */
    @Override
    public void showSubmitCommentBtn(boolean show) {
        // Same guard as the routing view: animate only when the visibility actually changes.
        if (show && commentsubmitbtn.getVisibility() == View.GONE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            commentsubmitbtn.startAnimation(anim);
            commentsubmitbtn.setVisibility(View.VISIBLE);
        } else if (!show && commentsubmitbtn.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.top_down);
            commentsubmitbtn.startAnimation(anim);
            commentsubmitbtn.setVisibility(View.GONE);
        }
    }

    /*
     * Controller method to show read comment button
     */
    @Override
    public void showReadCommentBtn(boolean show) {
        // Same guard: animate only when the visibility actually changes.
        if (show && showcommentbtn.getVisibility() == View.GONE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
            showcommentbtn.startAnimation(anim);
            showcommentbtn.setVisibility(View.VISIBLE);
        } else if (!show && showcommentbtn.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.top_down);
            showcommentbtn.startAnimation(anim);
            showcommentbtn.setVisibility(View.GONE);
        }
    }

    /*
     * Callback when show comment button is pressed
     */
    @OnClick(R.id.showCommentBtn)
    public void showCommentBtnPressed(){
        // If data is not there yet don't show anything
        if (!listOfOpsComment.isEmpty()){
            //sets up the dialog
            View view = LayoutInflater.from(this).inflate(R.layout.activity_view_work_order_comment, null);
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
            builderSingle.setView(view);

            //setup the listview and adapater
            ListView commentListView = view.findViewById(R.id.commentListView);
            OpsCommentListAdapter adapter = new OpsCommentListAdapter(this, R.layout.activity_view_work_order_comment_row, listOfOpsComment);
            commentListView.setAdapter(adapter);
            builderSingle.setCancelable(true);

            AlertDialog alertDialog = builderSingle.create();
            alertDialog.show();
        }
    }

    /*
     * Triggered when submit button for OpsComment is pressed
     */
    @OnClick(R.id.commentSubmitBtn)
    public void submitCommentBtnPressed(){
        // A comment is posted only against a selected scooter. Text typed with none selected is
        // kept.
        if (selectedMarker != null) {
            //calls the presenter method to post Ops Comment
            presenter.postOpsCommentForScooter(selectedMarker.getTitle(),
                    usercommentinput.getText().toString());

            //Sets the OpsCommentview to blank after submission
            usercommentinput.setText("");
        }
    }

    @OnClick(R.id.driverModeBtn)
    public void driverModeBtnPressed(){
        // Needs a fix and a ready map. Otherwise the press is ignored and the mode does not
        // toggle.
        if (lastLocation != null && mMap != null){

            //toggle the driver's status
           isHunterMode = !isHunterMode;

            //set the button text accordingly
            String toWrite;
            if (isHunterMode){
                toWrite = "Exit\nHunter's Mode";
            }
            else{
                toWrite = "Start\nHunter's Mode";
            }

            drivermodebtn.setText(toWrite);

            //move the camera to the current location, zoomed in for hunter mode
            if (isHunterMode) {
                moveCameraToTarget(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 18f);
            }
            else{
                //Zoom back to view all the scooters
                moveCameraToTarget(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 14f);
            }

        }
    }

    /*
     * This method is required because we are implementing textwatcher,
     * this is so that we can know immedialty what the user type and show the submit button immedialty
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The submit button is visible exactly while the field holds text.
        if (s.toString().isEmpty()){
            showSubmitCommentBtn(false);
        }
        else{
            showSubmitCommentBtn(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //Set the listofOpsComment attribute
    @Override
    public void populateCommentList(List<OpsComment> arrayToInsert) {
        // The list reference is replaced, not copied into, so the adapter built later reads this
        // list.
        listOfOpsComment = arrayToInsert;
    }
}
