/*
 * Drives a single-scooter screen: it holds one Scooter, shows it on the map once the map loads,
 * and sends remote commands for it through ScooterClient. Refresh fetches the scooter again by id
 * and replaces the held object, so later lock, unlock, buzz and reset calls and their success
 * toasts use the refreshed data. Every request follows one pattern: doOnError shows an error
 * toast, subscribe shows a success toast, and an empty error consumer on subscribe absorbs the
 * failure so RxJava does not report it as an unhandled error.
 */
package site.dramerel.telepodopsapplication.presenters;

import com.google.android.gms.maps.GoogleMap;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import site.dramerel.telepodopsapplication.client.ScooterClient;
import site.dramerel.telepodopsapplication.contracts.ScooterMapContract;
import site.dramerel.telepodopsapplication.model.Scooter;
import site.dramerel.telepodopsapplication.model.Status;

public class ScooterMapPresenter implements ScooterMapContract.Presenter {
    private final ScooterMapContract.View mainView;
    /**
     * Not final because refreshTargetScooter swaps in the server's copy; the command methods read
     * it again when their responses arrive, not when they were sent.
     */
    private Scooter targetScooter;
    private ScooterClient scooterClient;

    public ScooterMapPresenter(@NonNull ScooterMapContract.View mainView, Scooter targetScooter, ScooterClient scooterClient) {
        this.mainView = mainView;
        this.targetScooter = targetScooter;
        this.scooterClient = scooterClient;
    }

    /**
     * The GoogleMap argument is not used; the view draws the held scooter's location itself.
     */
    @Override
    public void onMapLoaded(GoogleMap googleMap) {
        mainView.updateScooterLocation(targetScooter);
    }

    /**
     * The toast is shown before the request, using the old object's remote address. On success the
     * held scooter is replaced and the map moved to it; on failure the held object is kept and
     * only a toast appears.
     */
    @Override
    public void refreshTargetScooter() {
        mainView.showToast("Refresh Scooter " + targetScooter.getRemoteAddress());
        scooterClient.getScooter(targetScooter.getScooterId())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mainView.showToast("Unable to refresh scooter object");
                    }
                })
                .subscribe(new Consumer<Scooter>() {
                    @Override
                    public void accept(Scooter scooter) throws Exception {
                        targetScooter = scooter;
                        mainView.updateScooterLocation(scooter);
                    }
                }, throwable -> { });
    }

    @Override
    public void unlock() {
        // With no held scooter the command is skipped without any message; the same guard opens
        // lock, triggerReset and buzz.
        if (targetScooter != null) {
            scooterClient.disarmScooter(targetScooter.getScooterId())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mainView.showToast("Error Unlock: " + throwable.getLocalizedMessage());
                        }
                    })
                    .subscribe(new Consumer<Status>() {
                        @Override
                        public void accept(Status status) throws Exception {
                            mainView.showToast(targetScooter.getRemoteAddress() + " Unlocked!");
                        }
                    }, throwable -> { });
        }
    }

    @Override
    public void lock() {
        if (targetScooter != null) {
            scooterClient.armScooter(targetScooter.getScooterId())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mainView.showToast("Error Lock: " + throwable.getLocalizedMessage());
                        }
                    })
                    .subscribe(new Consumer<Status>() {
                        @Override
                        public void accept(Status status) throws Exception {
                            mainView.showToast(targetScooter.getRemoteAddress() + " Locked!");
                        }
                    }, throwable -> { });
        }
    }

    @Override
    public void triggerReset() {
        if (targetScooter != null) {
            // Unlike the other commands, this one addresses the scooter by its getiMEI() value
            // instead of its scooter id.
            scooterClient.setGPSStatusOkay(targetScooter.getiMEI())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mainView.showToast("Error TriggerReset: " + throwable.getLocalizedMessage());
                        }
                    })
                    .subscribe(new Consumer<Status>() {
                        @Override
                        public void accept(Status status) throws Exception {
                            mainView.showToast(targetScooter.getRemoteAddress() + " GPS Trigger Reset!");
                        }
                    }, throwable -> { });
        }
    }

    @Override
    public void buzz() {
        if (targetScooter != null) {
            scooterClient.buzzerOn(targetScooter.getScooterId())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mainView.showToast("Error Buzz: " + throwable.getLocalizedMessage());
                        }
                    })
                    .subscribe(new Consumer<Status>() {
                        @Override
                        public void accept(Status status) throws Exception {
                            // The success toast does not name the scooter, unlike lock, unlock and
                            // reset.
                            mainView.showToast("Buzz Buzz");
                        }
                    }, throwable -> { });
        }
    }
}
