/*
 * Loads all stations and all BYOB trips from the server, then shows the trips in a table with
 * pickup and drop station names filled in from the station list. After the login check, both loads
 * ignore any reply but 200, and transport errors show a toast. Names are filled only if the
 * station list is already loaded when the trips arrive, so populateAllStations has to finish
 * first.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.client.TripBYOBClient;
import site.dramerel.telepodopsapplication.contracts.HistoryBYOBContract;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class HistoryBYOBPresenter implements HistoryBYOBContract.Presenter {
	private final TripBYOBClient tripBYOBClient;
	private final StationClient stationClient;
	private final HistoryBYOBContract.View mainView;
	private List<TripBYOB> allTripBYOB;
	private List<Station> allStationList;

	public HistoryBYOBPresenter(@NonNull HistoryBYOBContract.View mainView, TripBYOBClient tripBYOBClient,
	                            StationClient stationClient) {
		this.mainView = mainView;
		this.tripBYOBClient = tripBYOBClient;
		this.stationClient = stationClient;
		allTripBYOB = new ArrayList<>();
		allStationList = new ArrayList<>();
	}

	@Override
	public void populateAllStations(final Callback callback, final Context context) {
		stationClient.getAllStations().doOnError(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				mainView.showToast(throwable.getMessage());
			}
		}).subscribe(new Consumer<Response<List<Station>>>() {
			@Override
			public void accept(Response<List<Station>> listResponse) throws Exception {
				if (OperationsHelper.checkResponseAndPushToLogin(listResponse.code(), context)) {
					return;
				}
				// Any code other than 200 leaves the list as it was and does not call the
				// callback.
				if (listResponse.code() == 200) {
					allStationList.clear();
					allStationList.addAll(listResponse.body());
					callback.complete();
				}
			}
		}, throwable -> { });
	}

	@Override
	public void populateAllBYOBHistory(final Callback callback, final Context context) {
		tripBYOBClient.getAllByobTrip().doOnError(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				mainView.showToast(throwable.getMessage());
			}
		}).subscribe(new Consumer<Response<List<TripBYOB>>>() {
			@Override
			public void accept(Response<List<TripBYOB>> listResponse) throws Exception {
				if (OperationsHelper.checkResponseAndPushToLogin(listResponse.code(), context)) {
					return;
				}
				if (listResponse.code() == 200) {
					allTripBYOB.clear();
					allTripBYOB.addAll(listResponse.body());
					// Names are set on the same TripBYOB objects that are then passed to the view,
					// before the table is shown.
					assignStationNameToTripByob();
					mainView.showTable(allTripBYOB);
					callback.complete();
				}
			}
		}, throwable -> { });
	}

	private void assignStationNameToTripByob() {
		// If either list is empty, no names are set; e.g. trips that arrive before the stations
		// are shown without names.
		if (allTripBYOB.isEmpty() || allStationList.isEmpty()) {
			return;
		}
		Iterator<TripBYOB> itTripbyob = allTripBYOB.iterator();
		while (itTripbyob.hasNext()) {
			TripBYOB tripBYOBItem = itTripbyob.next();
			// Each trip walks the stations in order and stops once both names are non-empty, with
			// ids compared ignoring case; e.g. if both ids match the first station, the rest are
			// not checked.
			for (Station eachStation : allStationList) {
				if (tripBYOBItem.getPStationId().equalsIgnoreCase(eachStation.getStationId())) {
					tripBYOBItem.setPStationName(eachStation.getStationName());
				}
				if (tripBYOBItem.getDStationId().equalsIgnoreCase(eachStation.getStationId())) {
					tripBYOBItem.setDStationName(eachStation.getStationName());
				}
				if (!TextUtils.isEmpty(tripBYOBItem.getPStationName()) &&
						!TextUtils.isEmpty(tripBYOBItem.getDStationName())) {
					break;
				}
			}
		}
	}

	@Override
	public String getPodNameFromId(String stationId) {
		// Returns null for every id.
		return null;
	}
}
