/*
 * Shows one station, received as a serializable intent extra, on a map together with its scooters.
 * The presenter is built with the station and the scooter client. When the map fragment reports
 * ready, the activity stores the map and hands it to the presenter, and the presenter drives
 * updateStationLocation and showGrid through the view contract. showGrid adds one marker per
 * scooter and a horizontal grid whose positions match the marker order, so tapping an item centres
 * the map on that scooter. The locate button recentres on the station.
 */
package site.dramerel.telepodopsapplication.activites;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.adapters.StationDetailsRecyclerAdapter;
import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.StationDetailsContract;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.presenters.StationDetailsPresenter;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.RecyclerItemClickListener;

public class StationDetailsActivity extends BaseActivity implements StationDetailsContract.View, OnMapReadyCallback, View.OnClickListener{

  /**
   * Zoom level used for every camera move in this screen.
   */
  private static final int DEFAULT_ZOOM = 18;
  /**
   * Intent extra key under which callers put the Station to show.
   */
  public static final String TARGET_STATION_OBJECT = "TARGET_STATION_OBJECT";
  private StationDetailsContract.Presenter presenter;
  private Station targetStation;
  private List<Scooter> scooterList;

  private  ArrayList<Marker> scooterMarkerList;

  private Marker stationMarker;

  private StationDetailsRecyclerAdapter stationDetailsRecyclerAdapter;
  private GoogleMap mMap;

  @BindView(R.id.station_scooter_map_station_locate_button)
  LinearLayout stationLocateButton;
  @BindView(R.id.station_scooter_recycle_grid)
  RecyclerView scooterRecyclerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_station_details);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);

    targetStation = (Station) getIntent().getSerializableExtra(TARGET_STATION_OBJECT);

    if(targetStation == null){
      showToast("Target Station Object is not found");
      finish();
    }

    presenter = new StationDetailsPresenter(this,targetStation, ScooterClient.getInstance(getApplication()));
    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
            .findFragmentById(R.id.station_scooter_map);
    // The map arrives later through onMapReady, so mMap is still unset for the rest of onCreate.
    mapFragment.getMapAsync(this);

    scooterList = new ArrayList<>();
    scooterMarkerList = new ArrayList<>();

    stationLocateButton.setOnClickListener(this);

    presenter.populateScooters(new Callback() {
      @Override
      public void complete() {
        showToast("Scooter Data Loaded");
      }
    });
  }


  @Override
  public void showGrid(final List<Scooter> scooters) {
    // Clearing and refilling keeps scooterList equal to the latest set passed in.
    scooterList.clear();
    scooterList.addAll(scooters);
    for(Scooter eachScooter: scooterList){
      LatLng scooterLatLng = new LatLng(eachScooter.getLat(),eachScooter.getLng());
      MarkerOptions scooterMarkerOptions = new MarkerOptions()
              .icon(BitmapDescriptorFactory.fromResource(R.drawable.scooter_icon_42))
              .position(scooterLatLng);
      Marker scooterMarker = mMap.addMarker(scooterMarkerOptions);
      // The marker title is the scooter's remote address as text, shown in its info window.
      scooterMarker.setTitle(String.valueOf(eachScooter.getRemoteAddress()));
      scooterMarker.setPosition(scooterLatLng);
      scooterMarkerList.add(scooterMarker);
    }

    Log.d(StationDetailsActivity.class.getSimpleName(), "APP: scooterList size "+scooterList.size());

    // The grid and its click listener are set up only when at least one scooter exists; an empty
    // result leaves the grid without an adapter.
    if(scooterList.size() > 0){
      // Span count 2 with horizontal orientation lays the items out in two rows that scroll
      // sideways.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2,GridLayoutManager.HORIZONTAL,false);
      scooterRecyclerView.setLayoutManager(gridLayoutManager);
      stationDetailsRecyclerAdapter = new StationDetailsRecyclerAdapter(scooterList,getApplicationContext());
      scooterRecyclerView.setAdapter(stationDetailsRecyclerAdapter);
      scooterRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, scooterRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
          // The position indexes both the scooters argument and scooterMarkerList, because markers
          // were appended in the same iteration order. For example, position 3 is the fourth
          // scooter and its marker.
          Scooter clickedScooter = scooters.get(position);
          mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(clickedScooter.getLat(),clickedScooter.getLng()) ,DEFAULT_ZOOM));
          scooterMarkerList.get(position).showInfoWindow();
        }

        @Override
        public void onLongItemClick(View view, int position) {

        }
      }));
    }
  }

  @Override
  public void showToast(String message) {
    Toast.makeText(this ,message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onClick(View view) {

    // The id check restricts the action to the locate button.
    if(view.getId() == stationLocateButton.getId()){
      LatLng stationLocation = new LatLng(targetStation.getLat(),targetStation.getLng());
      mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(stationLocation ,DEFAULT_ZOOM));
    }
  }


  @Override
  public void onMapReady(GoogleMap googleMap) {
    // A null map leaves mMap unset and skips all map setup.
    if (googleMap == null) {
      return;
    }
    mMap = googleMap;

    // The my-location layer and its button are enabled when either fine or coarse location is
    // granted. They are disabled, with a notice, only when both are missing.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
      Toast.makeText(this, "Permission for geo-location not enabled", Toast.LENGTH_LONG).show();
      googleMap.setMyLocationEnabled(false);
      googleMap.getUiSettings().setMyLocationButtonEnabled(false);
    } else {
      googleMap.setMyLocationEnabled(true);
      googleMap.getUiSettings().setMyLocationButtonEnabled(true);
    }

        // The presenter receives the map only after the location settings are applied.
        presenter.onMapLoaded(googleMap);
    }

  @Override
  public void updateStationLocation(Station targetStation) {
    if(targetStation != null){
      LatLng stationLocation = new LatLng(targetStation.getLat(),targetStation.getLng());
      // The station marker is created once and reused, so later updates move the same marker
      // rather than adding another.
      if(stationMarker == null){
        MarkerOptions stationMarkerOptions = new MarkerOptions()
              .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_black))
              .position(stationLocation);
        stationMarker = mMap.addMarker(stationMarkerOptions);
        stationMarker.setTitle(targetStation.getStationName());
      }
      stationMarker.setPosition(stationLocation);

      stationMarker.showInfoWindow();
      mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(stationLocation ,DEFAULT_ZOOM));

    }
  }

  /**
   * The up arrow behaves like back. Returning true marks the navigation as handled.
   */
  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }
}
