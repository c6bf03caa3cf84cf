/*
 * Builds the navigation drawer on an activity's toolbar and routes item taps to other screens. The
 * items shown depend on the stored account type: admin, BYOB, operator driver or student helper,
 * customer-support helper, or anything else, which gets only logout. Each item's identifier is the
 * key the click listener switches on, so identifiers and switch cases must stay paired. A static
 * record of the last item tapped, shared by every drawer in the process, stops a repeat tap from
 * reopening a screen. Switching starts the target on a cleared task and finishes the current
 * activity.
 */
package site.dramerel.telepodopsapplication.widgets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import site.dramerel.telepodopsapplication.BaseActivity;
import site.dramerel.telepodopsapplication.R;
import site.dramerel.telepodopsapplication.TelepodApplication;
import site.dramerel.telepodopsapplication.activites.ChangeStatusActivity;
import site.dramerel.telepodopsapplication.activites.CreateWorkOrderActivity;
import site.dramerel.telepodopsapplication.activites.CustomerSupportActivity;
import site.dramerel.telepodopsapplication.activites.DropDistributeActivity;
import site.dramerel.telepodopsapplication.activites.EndBYOBActivity;
import site.dramerel.telepodopsapplication.activites.ForceTripCompleteActivity;
import site.dramerel.telepodopsapplication.activites.HistoryBYOBActivity;
import site.dramerel.telepodopsapplication.activites.InformationBYOBActivity;
import site.dramerel.telepodopsapplication.activites.LockActivity;
import site.dramerel.telepodopsapplication.activites.OverviewActivity;
import site.dramerel.telepodopsapplication.activites.PickDistributeActivity;
import site.dramerel.telepodopsapplication.activites.SearchRescueActivity;
import site.dramerel.telepodopsapplication.activites.SplashActivity;
import site.dramerel.telepodopsapplication.activites.StartBYOBActivity;
import site.dramerel.telepodopsapplication.activites.UnlockActivity;
import site.dramerel.telepodopsapplication.activites.ViewWorkOrderActivity;
import site.dramerel.telepodopsapplication.utils.LocalSharedPreferences;

import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_BYOB;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_CUSTOMERSPT_HELPER;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_OPS_DRIVER;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_STUDENT_HELPER;
import static site.dramerel.telepodopsapplication.utils.Constants.ACCOUNT_ACCESS_TYPE_TELEPOD_ADMIN;

public class MaterialDrawer {
    /**
     * Identifier of the last item tapped in any drawer. Because it is static, it survives activity
     * changes. On a fresh process it is 0, so tapping item0 first opens nothing. Tapping item2
     * opens LockActivity and stores 2, and tapping item2 again in the new screen's drawer then
     * does nothing.
     */
    private static int menuItemId = 0;

    public static Drawer createDrawerForActivity(final BaseActivity activity, Bundle savedInstanceState) {
        final Toolbar toolbar = activity.getToolbar();

        // Without a toolbar no drawer is built and the caller gets null, so callers must handle a
        // null return.
        if (toolbar == null) {
            return null;
        }

        // Primary items 0 to 10 map one-to-one to switch cases 0 to 10 below; the identifier alone
        // links an item to its screen. All rows use white text on the blue slider background set
        // in each builder branch.
        PrimaryDrawerItem item0 = new PrimaryDrawerItem().withIdentifier(0).withName(R.string.drawer_main_title0).withTextColor(Color.WHITE);
        PrimaryDrawerItem item1 = new PrimaryDrawerItem().withIdentifier(1).withName(R.string.drawer_main_title1).withTextColor(Color.WHITE);
        PrimaryDrawerItem item2 = new PrimaryDrawerItem().withIdentifier(2).withName(R.string.drawer_main_title2).withTextColor(Color.WHITE);
        PrimaryDrawerItem item3 = new PrimaryDrawerItem().withIdentifier(3).withName(R.string.drawer_main_title3).withTextColor(Color.WHITE);
        PrimaryDrawerItem item4 = new PrimaryDrawerItem().withIdentifier(4).withName(R.string.drawer_main_title4).withTextColor(Color.WHITE);
        PrimaryDrawerItem item5 = new PrimaryDrawerItem().withIdentifier(5).withName(R.string.drawer_main_title5).withTextColor(Color.WHITE);
        PrimaryDrawerItem item6 = new PrimaryDrawerItem().withIdentifier(6).withName(R.string.drawer_main_title6).withTextColor(Color.WHITE);
        PrimaryDrawerItem item7 = new PrimaryDrawerItem().withIdentifier(7).withName(R.string.drawer_main_title7).withTextColor(Color.WHITE);
        PrimaryDrawerItem item8 = new PrimaryDrawerItem().withIdentifier(8).withName(R.string.drawer_main_title8).withTextColor(Color.WHITE);
        PrimaryDrawerItem item9 = new PrimaryDrawerItem().withIdentifier(9).withName(R.string.drawer_main_title9).withTextColor(Color.WHITE);
        PrimaryDrawerItem item10 = new PrimaryDrawerItem().withIdentifier(10).withName(R.string.drawer_main_title10).withTextColor(Color.WHITE);
        // Identifier 100 is the logout entry, and every menu includes it, the fallback menu too.
        SecondaryDrawerItem subItem0 = new SecondaryDrawerItem().withIdentifier(100).withName(R.string.drawer_sub_title0).withTextColor(Color.WHITE);

        //byob
        PrimaryDrawerItem byobItem0 = new PrimaryDrawerItem().withIdentifier(20).withName(R.string.drawer_byob_title0).withTextColor(Color.WHITE);
        // BYOB items use identifiers 20 to 23, outside the 0 to 10 range, so the switch can tell
        // them apart from the primary items.
        PrimaryDrawerItem byobItem1 = new PrimaryDrawerItem().withIdentifier(21).withName(R.string.drawer_byob_title1).withTextColor(Color.WHITE);
        PrimaryDrawerItem byobItem2 = new PrimaryDrawerItem().withIdentifier(22).withName(R.string.drawer_byob_title2).withTextColor(Color.WHITE);
        PrimaryDrawerItem byobItem3 = new PrimaryDrawerItem().withIdentifier(23).withName(R.string.drawer_byob_title3).withTextColor(Color.WHITE);

        DrawerBuilder drawerBuilder = new DrawerBuilder();

        // The account type is read once here, so a later change to the stored type affects only
        // drawers built afterwards. Each comparison below calls equalsIgnoreCase on it, so an
        // account type must already be stored. Case does not matter: "BYOB" matches "byob".
        final LocalSharedPreferences localSharedPreferences = ((TelepodApplication) activity.getApplication()).getLocalSharedPref();

        // Admins get every primary item. The items for CreateWorkOrderActivity (8) and
        // ViewWorkOrderActivity (9) are moved right after item0, ahead of 1 to 7, and customer
        // support (10) comes last.
        if (localSharedPreferences.getUserAccountType().equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_TELEPOD_ADMIN)){
            // Every branch repeats the same builder settings. withDelayDrawerClickEvent(120) holds
            // each click back by 120 ms before the listener runs.
            drawerBuilder.withActivity(activity)
                    .withToolbar(toolbar)
                    .withSavedInstance(savedInstanceState)
                    .withCloseOnClick(true)
                    .withDelayDrawerClickEvent(120)
                    .withSliderBackgroundDrawableRes(R.color.telepodBlue)
                    .addDrawerItems(
                            item0, item8, item9, item1, item2, item3, item4, item5, item6, item7, item10, new DividerDrawerItem(), subItem0, new DividerDrawerItem());

        }else if (localSharedPreferences.getUserAccountType().equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_BYOB)) {
            // BYOB users get only the overview item and the four BYOB items.
            drawerBuilder.withActivity(activity)
                    .withToolbar(toolbar)
                    .withSavedInstance(savedInstanceState)
                    .withCloseOnClick(true)
                    .withDelayDrawerClickEvent(120)
                    .withSliderBackgroundDrawableRes(R.color.telepodBlue)
                    .addDrawerItems(
                            item0, byobItem0, byobItem1, byobItem2, byobItem3, new DividerDrawerItem(), subItem0, new DividerDrawerItem());

        }else if (localSharedPreferences.getUserAccountType().equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_OPS_DRIVER)
                || localSharedPreferences.getUserAccountType().equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_STUDENT_HELPER)){
            // Operator drivers and student helpers share one menu: items 0 to 6 plus view work
            // orders (9). Items 7, 8 and 10 are left out.
            drawerBuilder.withActivity(activity)
                    .withToolbar(toolbar)
                    .withSavedInstance(savedInstanceState)
                    .withCloseOnClick(true)
                    .withDelayDrawerClickEvent(120)
                    .withSliderBackgroundDrawableRes(R.color.telepodBlue)
                    .addDrawerItems(
                            item0, item1, item2, item3, item4, item5, item6, item9, new DividerDrawerItem(), subItem0, new DividerDrawerItem());

        }else if (localSharedPreferences.getUserAccountType().equalsIgnoreCase(ACCOUNT_ACCESS_TYPE_CUSTOMERSPT_HELPER)){

            // Customer-support helpers get items 6, 7 and 10 only, with no overview item.
            drawerBuilder.withActivity(activity)
                    .withToolbar(toolbar)
                    .withSavedInstance(savedInstanceState)
                    .withCloseOnClick(true)
                    .withDelayDrawerClickEvent(120)
                    .withSliderBackgroundDrawableRes(R.color.telepodBlue)
                    .addDrawerItems(
                            item6, item7, item10, new DividerDrawerItem(), subItem0, new DividerDrawerItem());

        }else {

            // Any other stored type gets just the logout item, so the user can still leave the
            // session.
            drawerBuilder.withActivity(activity)
                    .withToolbar(toolbar)
                    .withSavedInstance(savedInstanceState)
                    .withCloseOnClick(true)
                    .withDelayDrawerClickEvent(120)
                    .withSliderBackgroundDrawableRes(R.color.telepodBlue)
                    .addDrawerItems(subItem0);

        }

        // The listener is attached to the built drawer, which is why build() has to come first.
        final Drawer drawer = drawerBuilder.build();

        drawer.setOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // Open the proper activity
                Intent switchActivity = null;
                // getIdentifier returns a long. The cast to int keeps every identifier used here,
                // 0 to 100, unchanged.
                switch ((int) drawerItem.getIdentifier()) {
                    case 0:
                        // Each case builds an intent only when the tapped item differs from the
                        // last one recorded, so re-tapping the current screen's item opens
                        // nothing.
                        if (menuItemId != 0) {
                            switchActivity = new Intent(activity, OverviewActivity.class);
                        }
                        break;
                    case 1:
                        if (menuItemId != 1) {
                            switchActivity = new Intent(activity, UnlockActivity.class);
                        }
                        break;
                    case 2:
                        if (menuItemId != 2) {
                            switchActivity = new Intent(activity, LockActivity.class);
                        }
                        break;
                    case 3:
                        if (menuItemId != 3) {
                            switchActivity = new Intent(activity, PickDistributeActivity.class);
                        }
                        break;
                    case 4:
                        if (menuItemId != 4) {
                            switchActivity = new Intent(activity, DropDistributeActivity.class);
                        }
                        break;
                    case 5:
                        if (menuItemId != 5) {
                            switchActivity = new Intent(activity, ChangeStatusActivity.class);
                        }
                        break;
                    case 6:
                        if (menuItemId != 6) {
                            switchActivity = new Intent(activity, SearchRescueActivity.class);
                        }
                        break;
                    case 7:
                        if (menuItemId != 7) {
                            switchActivity = new Intent(activity, ForceTripCompleteActivity.class);
                        }
                        break;
                    case 8:
                        if (menuItemId != 8) {
                            switchActivity = new Intent(activity, CreateWorkOrderActivity.class);
                        }
                        break;
                    case 9:
                        if (menuItemId != 9) {
                            switchActivity = new Intent(activity, ViewWorkOrderActivity.class);
                        }
                        break;
                    case 10:
                        if (menuItemId != 10) {
                            switchActivity = new Intent(activity, CustomerSupportActivity.class);
                        }
                        break;
                    case 100:
                        // Logout clears both stored values and then rebuilds the API service. It
                        // always opens SplashActivity, even when logout was the last item tapped.
                        localSharedPreferences.clearAll();
                        ((TelepodApplication) activity.getApplication()).rebuildApiService();
                        switchActivity = new Intent(activity, SplashActivity.class);
                        break;

                    //BYOB
                    case 20:
                        if (menuItemId != 20) {
                            switchActivity = new Intent(activity, InformationBYOBActivity.class);
                        }
                        break;
                    case 21:
                        if (menuItemId != 21) {
                            switchActivity = new Intent(activity, StartBYOBActivity.class);
                        }
                        break;
                    case 22:
                        if (menuItemId != 22) {
                            switchActivity = new Intent(activity, EndBYOBActivity.class);
                        }
                        break;
                    case 23:
                        if (menuItemId != 23) {
                            switchActivity = new Intent(activity, HistoryBYOBActivity.class);
                        }
                        break;

                    //End BYOB

                }

                // The identifier is recorded even when no intent was built. An identifier with no
                // matching case also leaves switchActivity null but is still recorded here.
                menuItemId = (int) drawerItem.getIdentifier();
                // Clearing the selection leaves no row highlighted, so menuItemId alone tracks
                // which item was last used.
                drawer.deselect();
                // Start new Activity
                if (switchActivity != null) {
                    // New-task plus clear-task removes every activity in the task before the
                    // target starts, so Back cannot return to an earlier screen. finish() then
                    // ends the current activity too.
                    switchActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(switchActivity);
                    activity.finish();
                }
                return true;
            }
        });
        // Deselecting right after building means no item starts out highlighted.
        drawer.deselect();

        return drawer;
    }
    
}
