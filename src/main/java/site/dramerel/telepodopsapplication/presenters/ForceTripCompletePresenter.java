/*
 * Lets an operator end a user's trip by hand. Stations are loaded into stationFullList and
 * filtered by the search string into stationDisplayList, which the view shows. The operator picks
 * a station by its position in that displayed list, and submitClick sends the user id, station id,
 * fare and duration to forceTripComplete. The search string is kept so a reload applies the
 * current filter again.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.util.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.contracts.ForceTripCompleteContract;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.model.Status;
import site.dramerel.telepodopsapplication.utils.Callback;

public class ForceTripCompletePresenter implements ForceTripCompleteContract.Presenter {

	private final ForceTripCompleteContract.View mainView;
	private StationClient stationClient;
	/**
	 * Full list from the server; stationDisplayList is the filtered subset the view shows, and
	 * click positions index into it.
	 */
	private List<Station> stationFullList;
	private List<Station> stationDisplayList;
	private String searchString;
	private Station selectedStation;
	private static final String TAG = ForceTripCompletePresenter.class.getSimpleName();

	public ForceTripCompletePresenter(@NonNull ForceTripCompleteContract.View mainView, StationClient stationClient) {
		this.mainView = mainView;
		this.stationClient = stationClient;
		stationFullList = new ArrayList<>();
		stationDisplayList = new ArrayList<>();
	}

	@Override
	public void onUserClick(int position) {
		// position indexes the filtered list. The selection stays set after later searches or
		// reloads, even if that station is no longer shown.
		selectedStation = stationDisplayList.get(position);
	}

	@Override
	public void populate(final Callback callback) {
		mainView.showToast("Loading...");
		stationClient.getAllStations()
				.doOnError(new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// The callback completes on error as well as on success, so the caller's
						// loading state ends either way.
						callback.complete();
						mainView.showToast(throwable.getMessage());
					}
				})
				.subscribe(new Consumer<Response<List<Station>>>() {
					@Override
					public void accept(Response<List<Station>> response) throws Exception {
						List<Station> stations = response.body();
						// A refused request has no body and keeps the stations already loaded.
						if (stations != null) {
							stationFullList.clear();
							stationFullList.addAll(stations);
						}
						// Filtering again with the stored search keeps the display in step with
						// the new full list; before any search, searchString is null and every
						// station is shown.
						filterStations(searchString);
						callback.complete();
						mainView.fillResults(stationDisplayList);
					}
				}, throwable -> { });
	}

	@Override
	public void searchTextChanged(String search) {
		// search must not be null; it is lowercased before it is stored, though the matching below
		// ignores case anyway.
		searchString = search.toLowerCase();
		filterStations(searchString);
	}

	private void filterStations(String searchParameter) {
		stationDisplayList.clear();
		for (Station eachStation : stationFullList) {
			// A null or empty search adds every station.
			if (StringUtils.isEmpty(searchParameter)) {
				stationDisplayList.add(eachStation);
			} else {
				//Use try catch as some stationName may be null
				try {
					// A station with a null name is still found by its id.
					if (StringUtils.containsIgnoreCase(eachStation.getStationName(), searchParameter)
							|| StringUtils.containsIgnoreCase(eachStation.getStationId(), searchParameter)) {
						stationDisplayList.add(eachStation);
					}
				} catch (NullPointerException npe) {
					npe.printStackTrace();
					Log.e(TAG, "ERROR " + npe.getMessage(), npe);
				}
			}
		}
		mainView.fillResults(stationDisplayList);
	}

	@Override
	public void submitClick(String userId, int totalFareAmt, int totalDuration, final Callback callback) {
		// Checks run in this order, so with no station picked the user-id message is not shown.
		if (selectedStation == null) {
			mainView.showToast("Please select a station.");
			return;
		}
		if (userId.isEmpty()) {
			mainView.showToast("Please fill User ID field");
			return;
		}
		stationClient.forceTripComplete(userId, selectedStation.getStationId(), totalFareAmt, totalDuration)
				.doOnError(new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						mainView.showToast(throwable.getMessage());
					}
				})
				.subscribe(new Consumer<Status>() {
					@Override
					public void accept(Status status) throws Exception {
						// Only an "OK" status calls the callback; any other status shows a retry
						// toast.
						if (status.getStatus().equals("OK")) {
							callback.complete();
						} else {
							mainView.showToast("Failed To End Trip, try again");
						}
					}
				}, throwable -> { });
	}
}
