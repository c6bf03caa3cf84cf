/*
 * Drives a scan-based drop-off for one scooter: the operator scans a station QR code and then a
 * scooter QR code. Once both ids are held, four separate server requests go out for that scooter:
 * set its station, arm it, set its status and reset its GPS status. Each success sets its own flag
 * and calls checkAndNotify, which shows one summary dialog only after all four flags are true,
 * then clears them. The status sent comes from setStatus, which the depot button switches away
 * from "Available" and reset puts back; errors appear as toasts.
 */
package site.dramerel.telepodopsapplication.presenters;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.DropDistributeContract;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.model.Status;
import site.dramerel.telepodopsapplication.utils.OperationsHelper;

public class DropDistributePresenter implements DropDistributeContract.Presenter {

	private final ScooterClient scooterClientele;
	private final DropDistributeContract.View mainView;
	/**
	 * Time of the last accepted scan, in the caller's timestamp units; new scans are compared with
	 * it to drop repeats.
	 */
	private long lastScanTimeStamp = 0;
	private String scooterIdScanned;
	private String stationIdScanned;
	private String setStatus;
	/**
	 * One flag per request of the current round; checkAndNotify needs all four true.
	 */
	private boolean doneScooterStationSet = false;
	private boolean doneScooterArm = false;
	private boolean doneScooterStatusSet = false;
	private boolean doneScooterGPSReset = false;
	private boolean isTorchEnabled = false;
	public static final String SCOOTER_STATUS_AVAILABLE = "Available";
	public static final String SCOOTER_STATUS_OPS_DROPOFF = "Ops_DropOff";

	public DropDistributePresenter(@NonNull DropDistributeContract.View mainview, ScooterClient scooterclientele) {
		this.mainView = mainview;
		this.scooterClientele = scooterclientele;
		setStatus = SCOOTER_STATUS_AVAILABLE;
	}

	@Override
	public void onQrCodeScanned(String qrcode, long currentTimeStamp) {
		// Scans within 3000 of the last accepted one are dropped and do not move the timestamp;
		// e.g. with lastScanTimeStamp 10000, a scan at 12500 is ignored and one at 13001 is
		// handled.
		if ((currentTimeStamp - lastScanTimeStamp) > 3000) {
			mainView.playBeepSoundAndVibrate();
			lastScanTimeStamp = currentTimeStamp;
			if (OperationsHelper.checkIfStationQRIsValid(qrcode)) {
				stationIdScanned = qrcode;
				mainView.playBeepSoundAndVibrate();
				mainView.showTickStation(true);
				mainView.showToast("StationId found: " + stationIdScanned);
			} else {
				if (OperationsHelper.checkIfScooterQRIsValid(qrcode)) {
					scooterIdScanned = qrcode;
					mainView.playBeepSoundAndVibrate();
					mainView.showTickScooter(true);
					mainView.showToast("ScooterId found: " + scooterIdScanned);
					// Only a scooter scan starts the requests, so the station must be scanned
					// first; a station scanned after the scooter just stores its id until the next
					// scooter scan. The station id is kept, so each further scooter scan starts a
					// new round with it.
					if ((scooterIdScanned != null) && (stationIdScanned != null)) {
						// Clearing the flags first stops successes from an earlier round counting
						// toward this one.
						doneScooterStationSet = false;
						doneScooterArm = false;
						doneScooterStatusSet = false;
						doneScooterGPSReset = false;
						scooterStationSet();
						armScooter();
						setScooterStatus();
						resetGPSStatus();
					}
				} else {
					// A code that is neither a station nor a scooter clears both ids, so both must
					// be scanned again.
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
	public void onResetButtonClicked() {
		doneScooterStationSet = false;
		doneScooterArm = false;
		doneScooterStatusSet = false;
		doneScooterGPSReset = false;
		scooterIdScanned = null;
		stationIdScanned = null;
		// Reset also puts the status back to "Available", whatever the depot button last set.
		setStatus = SCOOTER_STATUS_AVAILABLE;
		mainView.showTickStation(false);
		mainView.showTickScooter(false);
		mainView.showTickEnjoy(false);
		mainView.showToast("Reset Done");
		mainView.playBeepSoundAndVibrate();
	}

	@Override
	public void onDepotButtonActivate(String status) {
		// The new status is used by the next setScooterStatus call, made on the next scooter scan
		// that has a station.
		setStatus = status;
	}

	@Override
	public void onDepotButtonDeactivate() {
		setStatus = SCOOTER_STATUS_AVAILABLE;
	}

	private void scooterStationSet() {
		Observable<Status> observable = scooterClientele.changeScooterStationId(scooterIdScanned, stationIdScanned);
		// The empty error handler passed to subscribe keeps RxJava from sending the error, already
		// shown by doOnError, to its global error handler; the same pattern is used for every
		// request here.
		observable
				.doOnError(new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						mainView.showToast("Error: " + throwable.getMessage());
					}
				})
				.subscribe(new Consumer<Status>() {
					@Override
					public void accept(Status serverResp) {
						// Any status other than "OK" leaves the flag false, so this round does not
						// reach the summary dialog.
						if (serverResp.getStatus().equals("OK")) {
							doneScooterStationSet = true;
							checkAndNotify();
						} else {
							mainView.showToast("Problem Changing! scooterId: " + scooterIdScanned
									+ " and stationId: " + stationIdScanned);
						}
					}
				}, throwable -> { });
	}

	private void armScooter() {
		Observable<Status> observable = scooterClientele.armScooter(scooterIdScanned);
		observable
				.doOnError(new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						mainView.showToast("Error: " + throwable.getMessage());
					}
				})
				.subscribe(new Consumer<Status>() {
					@Override
					public void accept(Status serverResp) {
						if (serverResp.getStatus().equals("OK")) {
							doneScooterArm = true;
							checkAndNotify();
						} else {
							mainView.showToast("Problem Arming Scooter Id: " + scooterIdScanned);
						}
					}
				}, throwable -> { });
	}

	private void setScooterStatus() {
		// setStatus is read when the request is built and again in the failure toast, so a depot
		// change in between shows the newer value.
		Observable<Status> observable = scooterClientele.setScooterStatus(setStatus, scooterIdScanned);
		observable.doOnError(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				mainView.showToast("Error: " + throwable.getMessage());
			}
		}).subscribe(new Consumer<Status>() {
			@Override
			public void accept(Status serverResp) throws Exception {
				if (serverResp.getStatus().equals("OK")) {
					doneScooterStatusSet = true;
					checkAndNotify();
				} else {
					mainView.showToast("Problem setting scooter Id: " + scooterIdScanned + "to status " + setStatus
							+ "! ");
				}
			}
		}, throwable -> { });
	}

	private void resetGPSStatus() {
		// The GPS reset takes two calls: the scooter is fetched first to get the IMEI that the
		// GPS-status request needs.
		Observable<Scooter> observable = scooterClientele.getScooter(scooterIdScanned);
		observable.doOnError(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				mainView.showToast("Error: " + throwable.getMessage());
			}
		}).subscribe(new Consumer<Scooter>() {
			@Override
			public void accept(Scooter serverResp) throws Exception {
				// With no IMEI the second call is not made, so doneScooterGPSReset stays false and
				// no summary dialog is shown.
				if (serverResp.getiMEI() != null) {
					scooterClientele.setGPSStatusOkay(serverResp.getiMEI())
							.doOnError(new Consumer<Throwable>() {
								@Override
								public void accept(Throwable throwable) throws Exception {
									mainView.showToast("Error: " + throwable.getMessage());
								}
							}).subscribe(new Consumer<Status>() {
						@Override
						public void accept(Status serverResp) throws Exception {
							if (serverResp.getStatus().equals("OK")) {
								doneScooterGPSReset = true;
								checkAndNotify();
							} else {
								mainView.showToast("Problem setting scooter Id: " + scooterIdScanned + " tp reset " +
										"GPS Status!");
							}
						}
					}, throwable -> { });
				}
			}
		}, throwable -> { });
	}

	private void checkAndNotify() {
		// Called from every success handler; only the last of the four to succeed passes this
		// test, in whatever order the replies arrive. Clearing the flags afterwards means one more
		// reply alone cannot show the dialog again.
		if (doneScooterStationSet && doneScooterArm && doneScooterGPSReset && doneScooterStatusSet) {
			StringBuilder stringBuilder = new StringBuilder("Successful! scooterId: "
					+ OperationsHelper.readableScooterId(scooterIdScanned) + "\n");
			if (doneScooterStationSet) {
				stringBuilder.append("1. Station Set: " + stationIdScanned + "\n");
			}
			if (doneScooterArm) {
				stringBuilder.append("2. Arm \n");
			}
			if (doneScooterGPSReset) {
				stringBuilder.append("3. GPS Status Reset \n");
			}
			if (doneScooterStatusSet) {
				stringBuilder.append("4. Status set: [" + setStatus + "]\n");
			}
			mainView.playBeepSoundAndVibrate();
			mainView.showDialog(stringBuilder.toString());
			doneScooterStationSet = false;
			doneScooterArm = false;
			doneScooterGPSReset = false;
			doneScooterStatusSet = false;
			mainView.showTickEnjoy(true);
		}
	}
}
