package site.dramerel.telepodopsapplication.activites;

import android.os.Bundle;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.contracts.CreateWorkOrderContract;
import site.dramerel.telepodopsapplication.widgets.MaterialDrawer;

/**
 * Create-work-order screen. Its contract declares nothing yet, so it shows only the toolbar and
 * the drawer.
 */
public class CreateWorkOrderActivity extends BaseActivity implements CreateWorkOrderContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_work_order);
        MaterialDrawer.createDrawerForActivity(this, savedInstanceState);
    }
}
