/*
 * Ends a BYOB trip by scanning codes: the operator scans a station QR code, then a scooter QR
 * code, and the scooter scan sends both ids to byobOffGPSRelay. A 200 reply hands the trip to the
 * view. When checkResponseAndPushToLogin acts on a code, handling stops there, and any other code
 * shows an error toast. A separate call loads all stations into allStations so getPodNameFromId
 * can turn a station id into a name.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import site.dramerel.telepodopsapplication.client.StationClient;
import site.dramerel.telepodopsapplication.client.TripBYOBClient;
import site.dramerel.telepodopsapplication.contracts.EndBYOBContract;
import site.dramerel.telepodopsapplication.model.Station;
import site.dramerel.telepodopsapplication.model.TripBYOB;
import site.dramerel.telepodopsapplication.utils.Callback;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class EndBYOBPresenter implements EndBYOBContract.Presenter {

	private final TripBYOBClient tripBYOBClient;
	private final StationClient stationClient;
	private final EndBYOBContract.View mainView;
	private long lastScanTimeStamp = 0;
	private String scooterIdScanned;
	private String stationIdScanned;
	private boolean isTorchEnabled = false;
	/**
	 * Filled only by populateAllStations, and empty until a 200 reply arrives.
	 */
	private List<Station> allStations;


	public EndBYOBPresenter(@NonNull EndBYOBContract.View mainView, TripBYOBClient tripBYOBClient,
	                        StationClient stationClient) {
		this.mainView = mainView;
		this.tripBYOBClient = tripBYOBClient;
		this.stationClient = stationClient;
		allStations = new ArrayList<>();
	}

	@Override
	public void onQrCodeScanned(String qrcode, long timeStamp, final Activity activity) {
		// Scans closer than 3000 to the last accepted one are dropped without moving the
		// timestamp; e.g. with the last at 5000, a scan at 7000 is ignored and one at 8001 is
		// handled.
		if (timeStamp - lastScanTimeStamp > 3000) {
			mainView.playBeepSoundAndVibrate();
			lastScanTimeStamp = timeStamp;
			if (OperationsHelper.checkIfStationQRIsValid(qrcode)) {
				stationIdScanned = qrcode;
				mainView.playBeepSoundAndVibrate();
				mainView.showTickStation(true);
				mainView.showToast("Station ID found: " + stationIdScanned);
			} else {
				if (OperationsHelper.checkIfScooterQRIsValid(qrcode)) {
					scooterIdScanned = qrcode;
					mainView.playBeepSoundAndVibrate();
					mainView.showTickScooter(true);
					mainView.showToast("Scooter ID found: " + scooterIdScanned);
					// The request is sent only from a scooter scan, so the station has to come
					// first; the station id is kept, so each further scooter scan sends again with
					// it.
					if ((stationIdScanned != null) && (scooterIdScanned != null)) {
						mainView.showToast("Sending..");
						tripBYOBClient.byobOffGPSRelay(scooterIdScanned, stationIdScanned)
								.doOnError(new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										mainView.showToast("TripBYOB HTTP ERROR: " + throwable.getMessage());
									}
								})
								.subscribe(new Consumer<Response<TripBYOB>>() {
									@Override
									public void accept(Response<TripBYOB> response) throws Exception {
										// When the helper returns true it has taken over for that
										// code, and nothing else is shown.
										if (OperationsHelper.checkResponseAndPushToLogin(response.code(), activity)) {
											return;
										}
										// Any other code but 200 gets a message with its code; only
										// a 200 passes body() to the view.
										if (response.code() != 200) {
											Toast.makeText(activity, "HTTP " + response.code() + " Error, Trip Cannot End", Toast.LENGTH_SHORT).show();
										} else {
											mainView.scanCompleted(response.body());
										}
									}
								}, throwable -> { });
					}
				} else {
					// An unrecognised code clears both ids, so both must be scanned again.
					mainView.showTickScooter(false);
					mainView.showTickStation(false);
					scooterIdScanned = null;
					stationIdScanned = null;
				}
			}
		}
	}

	@Override
	public void onTorchButtonClicked() {
		if (isTorchEnabled) {
			mainView.turnOffTorch();
		} else {
			mainView.turnOnTorch();
		}
		isTorchEnabled = !isTorchEnabled;
	}

	@Override
	public void populateAllStations(final Callback callback, final Activity activity) {
		stationClient.getAllStations().doOnError(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				mainView.showToast("Unable to get station list");
			}
		}).subscribe(new Consumer<Response<List<Station>>>() {
			@Override
			public void accept(Response<List<Station>> listResponse) throws Exception {
				if (OperationsHelper.checkResponseAndPushToLogin(listResponse.code(), activity)) {
					return;
				}
				// The list is replaced only on a 200. On any other code it keeps its old contents
				// and the callback is not called.
				if (listResponse.code() != 200) {
					mainView.showToast("Unable to get station list");
					return;
				}
				allStations.clear();
				allStations.addAll(listResponse.body());
				callback.complete();
			}
		}, throwable -> { });
	}

	@Override
	public String getPodNameFromId(String stationId) {
		for (Station eachStation : allStations) {
			if (eachStation.getStationId().equalsIgnoreCase(stationId)) {
				return eachStation.getStationName();
			}
		}
		return "";
	}
}
