/*
 * Hosts the user-center screens in a navigation host and picks the first screen from an int extra
 * read at creation. initData must read that extra before initViews builds the graph, because
 * setupNavGraph reads navigationType. Activity results are first checked for one result code that
 * triggers logout, and are then passed on to every registered listener. Callers can swap the exit
 * animation that finish uses.
 */
package com.dc.angry.plugin_lp_dianchu.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.navigation.NavArgument;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.dc.angry.plugin_lp_dianchu.R;
import com.dc.angry.plugin_lp_dianchu.DianchuSdk;
import com.dc.angry.plugin_lp_dianchu.base.BaseActivity;
import com.dc.angry.plugin_lp_dianchu.comm.ActivityResultListener;
import com.dc.angry.plugin_lp_dianchu.mvvm.Model;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends BaseActivity {
    public static final int REQUEST_CODE_USER_CENTER = 10020;
    public static final String EXTRA_NAVIGATION_TYPE = "jump_navigation_type";

    private int navigationType;

    private List<ActivityResultListener> resultListeners = new ArrayList<>();

    /**
     * Used by finish; it stays this slide-out unless setExitAnimRes replaces it.
     */
    private int exitAnimRes = R.anim.anim_window_out_right;

    public void setExitAnimRes(int exitAnimRes) {
        this.exitAnimRes = exitAnimRes;
    }

    @Override
    protected void initViews() {
        setupNavGraph();
    }

    private void setupNavGraph() {
        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_navigation_center);

        // The host fragment holds the nav controller.
        NavController navController = navHostFragment.getNavController();

        NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.usercenter_navigation);
        // Type 22 opens the consumption order screen, with the graph argument
        // consumption_order_flag defaulting to 1. Any other value opens the main user-center
        // screen, including the default 0 when no extra was passed.
        if (navigationType == 22) {
            navGraph.setStartDestination(R.id.consumptionOrderFrag);
            NavArgument orderType = new NavArgument.Builder().setDefaultValue(1).build();
            navGraph.addArgument("consumption_order_flag", orderType);
        } else {
            navGraph.setStartDestination(R.id.usercenterfrag);
        }
        // The graph is set only after its start destination and arguments are changed, so the
        // controller starts with those values.
        navController.setGraph(navGraph);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Becomes 0 when the activity was opened through start, which puts no extra in the intent.
        navigationType = getIntent().getIntExtra(EXTRA_NAVIGATION_TYPE, 0);
        setRequestedOrientation(DianchuSdk.getInstance().getRequestedOrientation());
    }

    @Override
    public Model getModelP() {
        // This activity has no model, so it returns null.
        return null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_usercenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserCenterActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_window_in_right, R.anim.anim_window_out_left);
    }

    public static void startWithNavigationType(Activity activity,int type){
        Intent intent = new Intent(activity, UserCenterActivity.class);
        intent.putExtra(EXTRA_NAVIGATION_TYPE,type);
        activity.startActivity(intent);
        // Uses different enter animations from start.
        activity.overridePendingTransition(R.anim.anim_window_enter, R.anim.anim_window_in_left);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the chosen exit animation replaces the default transition.
        overridePendingTransition(R.anim.anim_window_in_left, getExitAnimRes());
    }

    public int getExitAnimRes() {
        return exitAnimRes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10030 clears the SDK handler messages, removes the floating view and logs
        // out. Listeners are still notified afterwards.
        if (resultCode == 10030){
            DianchuSdk.getInstance().clearHandlerMessages();
            DianchuSdk.getInstance().getAddictionFloatManager().removeFloatView();
            DianchuSdk.getInstance().logout();
        }
        // Each listener receives every result, including 10030, and the results are not filtered
        // by request code.
        if (resultListeners != null) {
            for (ActivityResultListener listener : resultListeners) {
                listener.onActivityForResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the list drops the references to registered listeners once the activity is
        // destroyed.
        resultListeners.clear();
    }

    public void addResultListener(ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    public void removeResultListener(ActivityResultListener listener) {
        // List.remove compares with equals and removes only the first match, so a listener added
        // twice stays registered once.
        resultListeners.remove(listener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController =
                Navigation.findNavController(this, R.id.fragment_navigation_center);
        // Up delegates to the host's controller, which returns false when there is no earlier
        // screen to return to.
        return navController.navigateUp();
    }
}
