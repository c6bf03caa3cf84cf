/*
 * Launch screen that hands its decisions to a SplashPresenter and carries out what the presenter
 * asks for: requesting and checking runtime permissions, showing toasts, and opening the overview,
 * search-rescue or login screen. The presenter is built in onCreate with the login client. It is
 * asked to populate on every onResume, so its logic runs again whenever the screen comes back to
 * the front, for example after the system permission dialog closes. Each navigation method
 * finishes the splash activity.
 */
package site.dramerel.telepodopsapplication.activites;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WAKE_LOCK;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.client.LoginClient;
import site.dramerel.telepodopsapplication.contracts.SplashContract;
import site.dramerel.telepodopsapplication.presenters.SplashPresenter;

public class SplashActivity extends BaseActivity implements SplashContract.View {

  private SplashContract.Presenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The activity fills both the view slot and the third constructor argument of the presenter.
    presenter = new SplashPresenter(this, LoginClient.getInstance(getApplication()), this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not just on creation, so the presenter re-evaluates after the
    // permission dialog or another screen returns control here.
    presenter.populate();
  }

  @Override
  public void showToast(String message) {
    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void requestPermission() {
    // Sends 13 entries under request code 1, with the Wi-Fi state permission listed at positions 0
    // and 3. The result indexes checked in onRequestPermissionsResult follow this exact order, so
    // reordering or removing an entry changes which index means which permission.
    ActivityCompat.requestPermissions(this, new String[]{
            ACCESS_WIFI_STATE,
            READ_PHONE_STATE,
            READ_CONTACTS,
            ACCESS_WIFI_STATE,
            INTERNET,
            ACCESS_NETWORK_STATE,
            WAKE_LOCK,
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION,
            CALL_PHONE,
            CAMERA
    }, 1);
  }

  @Override
  public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {
    // Results for other request codes are ignored. For code 1 the outcome counts as failure unless
    // the array is non-empty and entries 0 to 12 are all granted. If only the camera at index 12
    // is denied, the fatal message still shows. An empty array, which Android reports when the
    // request is interrupted, also counts as failure.
    if (RC == 1 && !(PResult.length > 0
                    && PResult[0] == PackageManager.PERMISSION_GRANTED
                    && PResult[1] == PackageManager.PERMISSION_GRANTED
                    && PResult[2] == PackageManager.PERMISSION_GRANTED
                    && PResult[3] == PackageManager.PERMISSION_GRANTED
                    && PResult[4] == PackageManager.PERMISSION_GRANTED
                    && PResult[5] == PackageManager.PERMISSION_GRANTED
                    && PResult[6] == PackageManager.PERMISSION_GRANTED
                    && PResult[7] == PackageManager.PERMISSION_GRANTED
                    && PResult[8] == PackageManager.PERMISSION_GRANTED
                    && PResult[9] == PackageManager.PERMISSION_GRANTED
                    && PResult[10] == PackageManager.PERMISSION_GRANTED
                    && PResult[11] == PackageManager.PERMISSION_GRANTED
                    && PResult[12] == PackageManager.PERMISSION_GRANTED
      )) {

      // Uses the permission-failure title and body resources. Nothing here navigates on success.
      showFatalErrorMessage(R.string.app_permission_failure_title, R.string.app_permission_failure_body);
    }
  }

  @Override
  public boolean checkPermission() {
    // Checks each distinct permission from the request list once, twelve checks in all, against
    // the application context.
    int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_WIFI_STATE);
    int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);
    int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_PHONE_STATE);
    int FourthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_CONTACTS);
    int FifthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), INTERNET);
    int SixthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_NETWORK_STATE);
    int SeventhPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WAKE_LOCK);
    int EighthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
    int NinthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
    int TenthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);
    int EleventhPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), CALL_PHONE);
    int TwelvesPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);

    // True only when all twelve are granted; a single denial makes it false.
    return FirstPermissionResult == PackageManager.PERMISSION_GRANTED
            && SecondPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && ThirdPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && FourthPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && FifthPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && SixthPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && SeventhPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && EighthPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && NinthPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && TenthPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && EleventhPermissionResult ==  PackageManager.PERMISSION_GRANTED
            && TwelvesPermissionResult ==  PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void goToOverviewPage() {
    // Each navigation method starts its target screen and then finishes the splash, so back does
    // not return to it.
    Intent intent = new Intent(this, OverviewActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  public void goToSearchRescuePage() {
    Intent intent = new Intent(this, SearchRescueActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  public void goToLoginPage() {
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
    finish();
  }
  
}
