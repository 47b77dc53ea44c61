/*
 * Hosts the main screen: a toolbar, a side drawer whose rows swap fragments into nav_contentframe,
 * and a notification badge in the options menu. The static selectedPosition records which drawer
 * row is current. Drawer clicks, the settings icon, back presses and restored state update it, and
 * DrawerAdapter reads it to highlight rows and to skip reopening the current screen. Screen
 * changes from the drawer and settings go through replaceFragment and keep currentFragment2
 * pointing at the new fragment, which onActivityResult forwards results to. onCreate builds the
 * toolbar and drawer, fills the drawer header from the stored user JSON and picks the first
 * screen. It then starts a delayed daily fetch and a banner popup request in the background.
 */
package com.lemon.dsexport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.lemon.dsexport.Activity.NotificationActivity;
import com.lemon.dsexport.AsynkTask.GetBannerDetailsPopupTask;
import com.lemon.dsexport.AsynkTask.GetKgDailyTask;
import com.lemon.dsexport.AsynkTask.GetParameterTask;
import com.lemon.dsexport.AsynkTask.GetUserInfoTask;
import com.lemon.dsexport.AsynkTask.GetVolumeDiscTask;
import com.lemon.dsexport.Interface.BannerDetailPopup;
import com.lemon.dsexport.UserInterface.AboutUsFragment;
import com.lemon.dsexport.UserInterface.ApproveUserFragment;
import com.lemon.dsexport.UserInterface.CartFragment;
import com.lemon.dsexport.UserInterface.ContactUsFragment;
import com.lemon.dsexport.UserInterface.DashBoardFragment;
import com.lemon.dsexport.UserInterface.DiamondDetailActivity;
import com.lemon.dsexport.UserInterface.DiamondFragment;
import com.lemon.dsexport.UserInterface.HelpYou;
import com.lemon.dsexport.UserInterface.HoldFragment;
import com.lemon.dsexport.UserInterface.LogInActivity;
import com.lemon.dsexport.UserInterface.SettingFragment;
import com.lemon.dsexport.UserInterface.TrackFragment;
import com.lemon.dsexport.UserInterface.WishlistFragment;
import com.lemon.dsexport.Util.AppConstant;
import com.lemon.dsexport.Util.CountDrawable;
import com.lemon.dsexport.Util.UserDataPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared by every MainActivity instance and the adapter. It holds the code of the current
     * drawer row: 0 for Dashboard up to 10, or -1 after Settings is opened. DrawerAdapter
     * highlights the row whose index equals it, and most row clicks do nothing when it already
     * matches.
     */
    public static int selectedPosition;
    /**
     * Replaced in each onCreate. Screen changes call notifyDataSetChanged on it so the highlight
     * moves to the new row.
     */
    public static DrawerAdapter drawerAdapter;
    /**
     * Set in onCreateOptionsMenu and null before that, so updateNotificationBadge must not run
     * earlier.
     */
    Menu menu;
    /**
     * The fragment this class last placed in the content frame; onActivityResult picks where to
     * forward a result by its type.
     */
    public Fragment currentFragment2;
    private DrawerLayout drawerLayout;
    public NavigationView navigationView;
    private FrameLayout contentFrame;
    private Toolbar toolbar;
    private RelativeLayout drawerHeader;
    private RecyclerView drawerList;
    /**
     * Read from the navigation_drawer_learned preference and set true by setupNavigationDrawer;
     * closeDrawer does nothing while it is false.
     */
    private boolean drawerLearned;
    private MenuItem filterItem;
    private MenuItem removeItem;
    public int currentFragment;
    private ImageView userImage, settingImage;
    private TextView drawerNameText;
    private TextView drawerEmailText;
    /**
     * Filled from RoleName in the stored user JSON and empty until loadUserInfo parses it.
     * DrawerAdapter shows row 12 only for ADMIN and forces rows 0 to 5 visible for CUSTOMER, both
     * compared ignoring case.
     */
    String roleName = "";
    private String userJson;
    /**
     * Becomes true only after one GetUserInfoTask finishes, which keeps loadUserInfo from starting
     * a further fetch.
     */
    private boolean userInfoLoaded = false;




    /**
     * Shows the banner image in a dialog with no title and a transparent window background.
     * Tapping the image or the cancel icon only dismisses it. Glide shows the app logo while
     * loading and when the URL fails.
     */
    private void showBannerDialog(String imageUrl, String redirectUrl, String popupHeader) {

        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The framework requires window features to be requested before setContentView, so this
        // line must stay above the next one.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.banner_dialog);

        AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(R.id.imageView);

        AppCompatImageView cancel = (AppCompatImageView) dialog.findViewById(R.id.ivCancel);

        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(imageView);

        imageView.setOnClickListener((v)->{
            dialog.dismiss();
        });

        cancel.setOnClickListener((v)->{
            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Only acts once setupNavigationDrawer has set drawerLearned; onCreate does that before any
     * drawer row can be tapped.
     */
    private void closeDrawer() {
        if (drawerLearned) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Needs onCreateOptionsMenu to have run first, because both items are null until then.
     */
    private void hideMenuItems() {
        filterItem.setVisible(false);
        removeItem.setVisible(false);
    }

    /**
     * Mode 0 is a private preferences file named "appPref". When the key is absent, defaultValue is
     * returned.
     */
    public static String getPreference(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("appPref", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * apply() updates the in-memory values at once and writes the file in the background, so a
     * following getPreference already sees the new value.
     */
    public static void savePreference(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("appPref", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    private void refreshDrawer() {

    }

    /**
     * Fills the drawer header from the user JSON kept by UserDataPreferences: a greeting with
     * FirstName, the Email line and roleName. A missing or JSON-null field becomes an empty
     * string, so {"FirstName":"X","Email":null} shows "Hello X" and an empty email line. Malformed
     * JSON is only printed, and the header keeps its previous text.
     */
    private void loadUserInfo() {
        userJson = UserDataPreferences.getUserInfo(this);
        Log.e("STR1", "" + userJson);

        if (userJson != null) {
            try {
                JSONObject jSONObject = new JSONObject(userJson);
                Log.e("STR2", "" + jSONObject);

                String firstName = jSONObject.has("FirstName") && !jSONObject.isNull("FirstName") ? jSONObject.getString("FirstName") : "";

                drawerNameText.setText("Hello " + firstName);

                String email = jSONObject.has("Email") && !jSONObject.isNull("Email") ? jSONObject.getString("Email") : "";
                drawerEmailText.setText(email);

                roleName = jSONObject.has("RoleName") && !jSONObject.isNull("RoleName") ? jSONObject.getString("RoleName") : "";

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // If userJson is null and userInfoLoaded is false, execute GetUserInfoTask once
            if (!userInfoLoaded) {
                // The task runs in the background, and this method is then called again to reread
                // the store. Because userInfoLoaded is true by then, a value that is still missing
                // leaves the header alone instead of fetching again.
                new GetUserInfoTask(this) {
                    @Override
                    protected void onPostExecute(Void v) {
                        super.onPostExecute(v);
                        userInfoLoaded = true;
                        loadUserInfo();
                    }
                }.execute();
            }
        }
    }


    /**
     * Makes the toolbar's navigation icon open the drawer. The first time it runs, it saves
     * navigation_drawer_learned as "true", so later launches start with drawerLearned already
     * true.
     */
    private void setupNavigationDrawer() {
        if (toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_drawer);
            toolbar.setNavigationOnClickListener((View v) -> drawerLayout.openDrawer(Gravity.START));
        }
        if (!drawerLearned) {
            drawerLearned = true;
            savePreference(this, "navigation_drawer_learned", "true");
        }
    }

    /**
     * Must run before any code that calls getSupportActionBar, such as setActionBarTitle; onCreate
     * calls it right after setting the content view.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            setActionBarTitle("Dashboard");
        }
    }

    /**
     * popBackStack is asynchronous, so the entry count does not change inside the loop. It queues
     * one pop for each existing entry, and the commit below runs after them. Example: with 3
     * entries, 3 pops are queued and the stack ends with 1 entry, named backStackName. Because of this,
     * navigation through here always leaves exactly one back stack entry.
     */
    public void replaceFragment(Fragment fragment, String backStackName) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        for (int i = 0; i < supportFragmentManager.getBackStackEntryCount(); i++) {
            supportFragmentManager.popBackStack();
        }
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(R.id.nav_contentframe, fragment);
        // The name given here is what onBackPressed pops to when more than one entry exists; only
        // the "Diamonds" name is checked there.
        beginTransaction.addToBackStack(backStackName);
        beginTransaction.commit();
    }

    /**
     * AppConstant.getStyledTitle formats the text. Needs setupToolbar to have installed the action
     * bar first.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(AppConstant.getStyledTitle(title, this));
    }

    /**
     * Draws a count on the notification icon, which must be a LayerDrawable with an ic_group_count
     * layer. An existing CountDrawable in that layer is reused, otherwise a new one is made.
     * mutate() gives this icon its own state, so the change does not carry over to other drawables
     * loaded from the same resource.
     */
    public void updateNotificationBadge(Context context, String count) {
        LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.itemNotification).getIcon();

        Drawable badgeDrawable = icon.findDrawableByLayerId(R.id.ic_group_count);
        CountDrawable badge;
        if (badgeDrawable != null && badgeDrawable instanceof CountDrawable) {
            badge = (CountDrawable) badgeDrawable;
        } else {
            badge = new CountDrawable(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_group_count, badge);
    }

    /**
     * Passes the diamond JSON to DiamondDetailActivity both through AppConstant's store and as the
     * "data" extra, with "value" set to 0.
     */
    public void openDiamondDetail(String diamondData) {
        AppConstant.storeDiamondData(diamondData);
        Intent intent = new Intent(this, DiamondDetailActivity.class);
        intent.putExtra("data", diamondData);
        intent.putExtra("value", 0);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 1 || resultCode == 2 || requestCode == 3) {
            Fragment fragment = this.currentFragment2;
            if (fragment instanceof DiamondFragment) {
                fragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
        // The cart and the tracked stones reload after a deal or offer made from them.
        if (currentFragment2 instanceof CartFragment || currentFragment2 instanceof TrackFragment) {
            currentFragment2.onActivityResult(requestCode, resultCode, intent);
        }
        if (resultCode == 1001) {
            loadUserInfo();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(navigationView);
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.getBackStackEntryCount() > 1) {
            supportFragmentManager.popBackStack("Diamonds", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            setActionBarTitle("WishList");

        } else if (selectedPosition == 1 && !UserDataPreferences.isLoggedIn(this)) {
            finish();
        } else if (selectedPosition == 0) {
            finish();
        } else {
            // Resetting to Dashboard keeps selectedPosition, the title and the drawer highlight in
            // step with the fragment now shown.
            currentFragment2 = new DashBoardFragment();
            replaceFragment(currentFragment2, getResources().getString(R.string.Dashboard));
            selectedPosition = 0; // 0 - Dashboard
            setActionBarTitle(getResources().getString(R.string.Dashboard));
            drawerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        try {
            // Any exception from app-data setup is printed and startup continues.
            AppConstant.initAppData(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupToolbar();
        drawerLayout = findViewById(R.id.nav_drawer);
        drawerHeader = findViewById(R.id.navDrawerHeader);
        drawerList = findViewById(R.id.kgDrawer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawerHeader.setPadding(0, AppConstant.dpToPx(24, this), 0, 0);
        }
        // Boolean.valueOf reads only "true", in any case, as true; a missing preference gives
        // "false".
        drawerLearned = Boolean.valueOf(getPreference(this, "navigation_drawer_learned", "false"));
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View view, float slideOffset) {
            }

            public void onDrawerOpened(View view) {
            }

            // Closing the drawer hides the soft keyboard and rebuilds the options menu.
            public void onDrawerClosed(View view) {
                AppConstant.hideKeyboard(MainActivity.this, view);
                invalidateOptionsMenu();
            }

            public void onDrawerStateChanged(int newState) {
            }
        });
        // On re-creation the saved drawer row is restored. The fragment switch below runs only
        // when bundle is null, so the shown fragment is left to the FragmentManager's own restore.
        if (bundle != null) {
            selectedPosition = bundle.getInt("selected_navigation_drawer_position");
        }
        setupNavigationDrawer();
        // Row count and titles come from R.array.drawer_items. The click and bind code assume its
        // indices 0 to 11, plus 12 for the admin row, line up with their cases.
        String[] drawerItems = getResources().getStringArray(R.array.drawer_items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        drawerList.setLayoutManager(linearLayoutManager);
        drawerAdapter = new DrawerAdapter(drawerItems);
        drawerList.setAdapter(drawerAdapter);
        userImage = findViewById(R.id.imageViewUser);
        settingImage = findViewById(R.id.imgSetting);
        drawerNameText = findViewById(R.id.txtDrawerName);
        drawerEmailText = findViewById(R.id.txtDrawerEmail);
        // Guests see "Hi Guest" with no email line or settings icon. No click handlers are set on
        // the user image or the settings icon for them.
        if (!UserDataPreferences.isLoggedIn(this)) {
            drawerEmailText.setVisibility(View.GONE);
            settingImage.setVisibility(View.GONE);
            drawerNameText.setText("Hi Guest");
        } else {
            drawerEmailText.setVisibility(View.VISIBLE);
            settingImage.setVisibility(View.VISIBLE);
            userImage.setOnClickListener((view) -> {

                Intent intent = new Intent(this, LogInActivity.class);
                intent.putExtra("checkUpdate", true);
                // Opens the login screen with checkUpdate set, under request code 1001.
                // onActivityResult reloads the header when the result code is 1001.
                startActivityForResult(intent, 1001);
            });
             // Opening Settings sets selectedPosition to -1, so no drawer row is highlighted and
             // any row tap passes the "already current" checks. It also unchecks every item in the
             // NavigationView menu. navigationView is read at click time, after onCreate has
             // assigned it.
             settingImage.setOnClickListener((view) -> {
            closeDrawer();
            selectedPosition = -1;
            Menu menu = navigationView.getMenu();
            for (int i = 0, count = menu.size(); i < count; i++) {
                menu.getItem(i).setChecked(false);
            }
            currentFragment2 = new SettingFragment();
            this.replaceFragment(currentFragment2, "Setting");
            this.setActionBarTitle("Setting");
            drawerAdapter.notifyDataSetChanged();
        });


        }



        loadUserInfo();
        navigationView = findViewById(R.id.nav_view);
        contentFrame = findViewById(R.id.nav_contentframe);
        // A fresh start opens Diamonds, unless UserDataPreferences.isFromLogin is true, in which
        // case it opens Dashboard.
        if (bundle == null) {
            if (!UserDataPreferences.isFromLogin(this)) {
                currentFragment2 = new DiamondFragment();
                this.replaceFragment(currentFragment2, "Diamonds");
                selectedPosition = 1; // 1 - Diamond Fragment
                setActionBarTitle("Diamonds");
                drawerAdapter.notifyDataSetChanged();
            } else {
                currentFragment2 = new DashBoardFragment();
                replaceFragment(currentFragment2, "Dashboard");
                selectedPosition = 0; // 0 - Dashboard
                setActionBarTitle("Dashboard");
                drawerAdapter.notifyDataSetChanged();
            }
        }
        if (AppConstant.isNetworkAvailable(this)) {
            refreshDrawer();
        }
        loadUserInfo();
        // After 300 ms, an intent that has extras and the action OPEN_ACTIVITY_1 triggers
        // GetKgDailyTask on the thread pool. When offline, it shows a no-internet message instead.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent().getExtras() != null &&
                        "OPEN_ACTIVITY_1".equals(getIntent().getAction())) {
                    if (AppConstant.isNetworkAvailable(MainActivity.this)) {
                        new GetKgDailyTask(MainActivity.this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        AppConstant.showNoInternetMessage(MainActivity.this);
                    }
                }
            }
        }, 300); // small delay

        // Requests the "Inner" banner in the background; the dialog is shown only when the
        // callback reports success.
        new GetBannerDetailsPopupTask(this, "Inner", new BannerDetailPopup() {
            @Override
            public void onBannerResult(boolean bannerSuccess, String imageUrl, String redirectUrl, String popupHeader) {
                if (bannerSuccess) {
                    showBannerDialog(imageUrl, redirectUrl, popupHeader);
                }

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        filterItem = menu.findItem(R.id.action_filter);
        removeItem = menu.findItem(R.id.itemRemove);
        menu.findItem(R.id.itemNotification);
        filterItem.setVisible(false);
        this.menu = menu;
        updateNotificationBadge(this, "2");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId != R.id.itemNotification) {
            return super.onOptionsItemSelected(menuItem);
        } else {

            Intent intent = new Intent(this, NotificationActivity.class);

            startActivity(intent);

            return true;
        }
    }

    /**
     * Shows one row per drawer_items string, and a row's index is the screen code kept in
     * selectedPosition. Binding decides each row's visibility from login state and roleName, and
     * clicks switch the content fragment.
     */
    public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.RecyclerViewHolder> {
        private String[] items;

        class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView titleText;
            View drawerRowView;

            public RecyclerViewHolder(View view) {
                super(view);
                titleText = (TextView) view.findViewById(R.id.txtDrawer);
                drawerRowView = view.findViewById(R.id.drawerView);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Switches on the row's adapter position, which equals its index in items. Rows 1
                // to 5 and 7 to 10 do nothing when their row is already current.
                closeDrawer();
                switch (getAdapterPosition()) {
                    // Dashboard is rebuilt even when it is already shown, and GetParameterTask is
                    // started each time.
                    case 0:
                        if (selectedPosition == 0) {
                            selectedPosition = 0; // 0 - Dashboard
                            hideMenuItems();
                            new GetParameterTask(getApplicationContext(), false, null).execute();
                            currentFragment2 = new DashBoardFragment();
                            replaceFragment(currentFragment2, getResources().getString(R.string.Dashboard));
                            selectedPosition = 0; // 0 - Dashboard
                            setActionBarTitle(getResources().getString(R.string.Dashboard));
                            DrawerAdapter.this.notifyDataSetChanged();
                        } else if (selectedPosition != 0) {
                            selectedPosition = 0; // 0 - Dashboard
                            hideMenuItems();
                            new GetParameterTask(getApplicationContext(), false, null).execute();
                            currentFragment2 = new DashBoardFragment();
                            replaceFragment(currentFragment2, getResources().getString(R.string.Dashboard));
                            selectedPosition = 0; // 0 - Dashboard
                            setActionBarTitle(getResources().getString(R.string.Dashboard));
                            DrawerAdapter.this.notifyDataSetChanged();
                        }
                        break;
                    // Diamonds also starts GetVolumeDiscTask alongside GetParameterTask.
                    case 1:
                        if (selectedPosition != 1) {
                            selectedPosition = 1; // 1 - Diamond Fragment
                            hideMenuItems();
                            new GetParameterTask(getApplicationContext(), false, null).execute();
                            new GetVolumeDiscTask(MainActivity.this).execute();
                            currentFragment2 = new DiamondFragment();
                            replaceFragment(currentFragment2, getResources().getString(R.string.Diamond));
                            selectedPosition = 1; // 1 - Diamond Fragment
                            setActionBarTitle(getResources().getString(R.string.Diamond));
                            DrawerAdapter.this.notifyDataSetChanged();
                        }
                        break;
                    // The exclusive list reuses DiamondFragment with isExclusive set to true in
                    // its arguments, under the same back stack name as Diamonds.
                    case 2:
                        if (selectedPosition != 2) {
                            hideMenuItems();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isExclusive", true);
                            currentFragment2 = new DiamondFragment();
                            currentFragment2.setArguments(bundle);
                            replaceFragment(currentFragment2, getResources().getString(R.string.Diamond));
                            selectedPosition = 2; // 2 - Exclusive Fragment
                            setActionBarTitle(getResources().getString(R.string.ExclusiveDiamonds));
                            DrawerAdapter.this.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        if (selectedPosition != 3) {
                            hideMenuItems();
                            currentFragment2 = new CartFragment();
                            replaceFragment(currentFragment2, "Cart");
                            selectedPosition = 3; // 3 - Cart Fragment
                            setActionBarTitle("Cart");
                            DrawerAdapter.this.notifyDataSetChanged();
                        }
                        break;
                    case 4:
                        if (selectedPosition != 4) {
                            hideMenuItems();
                            currentFragment2 = new TrackFragment();
                            replaceFragment(currentFragment2, getResources().getString(R.string.track));
                            selectedPosition = 4; // 4 - Track Fragment
                            setActionBarTitle(getResources().getString(R.string.track));
                            DrawerAdapter.this.notifyDataSetChanged();
                        }
                        break;
                    case 5:
                        if (selectedPosition != 5) {
                            hideMenuItems();
                            currentFragment2 = new HoldFragment();
                            replaceFragment(currentFragment2, getResources().getString(R.string.Hold));
                            selectedPosition = 5; // 5 - Hold Fragment
                            setActionBarTitle(getResources().getString(R.string.Hold));
                            DrawerAdapter.this.notifyDataSetChanged();
                        }
                        break;
                    // Wishlist is rebuilt when it is already current and opens from any other row
                    // except 9. When Approve User (9) is current, tapping this row does nothing.
                    case 6:
                        if (selectedPosition == 6) {
                            hideMenuItems();
                            currentFragment2 = new WishlistFragment();
                            replaceFragment(currentFragment2, getResources().getString(R.string.WishList));
                            selectedPosition = 6; // 6 - Wishlist Fragment
                            setActionBarTitle(getResources().getString(R.string.WishList));
                            DrawerAdapter.this.notifyDataSetChanged();
                        } else if (selectedPosition != 9) {
                            hideMenuItems();
                            currentFragment2 = new WishlistFragment();
                            replaceFragment(currentFragment2, getResources().getString(R.string.WishList));
                            selectedPosition = 6; // 6 - Wishlist Fragment
                            setActionBarTitle(getResources().getString(R.string.WishList));
                            DrawerAdapter.this.notifyDataSetChanged();
                        }
                        break;
                    case 7:
                        if (selectedPosition != 7) {
                            hideMenuItems();
                            currentFragment2 = new AboutUsFragment();
                            replaceFragment(currentFragment2, "About Us");
                            selectedPosition = 7;
                            DrawerAdapter.this.notifyDataSetChanged();
                            setActionBarTitle("About Us");
                        }
                        break;
                    case 8:
                        if (selectedPosition != 8) {
                            hideMenuItems();
                            currentFragment2 = new ContactUsFragment();
                            replaceFragment(currentFragment2, getResources().getString(R.string.ContactUs));
                            selectedPosition = 8; // 8 ContactUs
                            DrawerAdapter.this.notifyDataSetChanged();
                            setActionBarTitle(getResources().getString(R.string.ContactUs));
                        }
                        break;
                    case 9:
                        if (selectedPosition != 9) {
                            hideMenuItems();
                            currentFragment2 = new ApproveUserFragment();
                            replaceFragment(currentFragment2, "Approve User");
                            selectedPosition = 9;
                            DrawerAdapter.this.notifyDataSetChanged();
                            setActionBarTitle("Approve User");
                        }
                        break;
                    case 10:
                        if (selectedPosition != 10) {
                            hideMenuItems();
                            currentFragment2 = new HelpYou();
                            replaceFragment(currentFragment2, "May I Help You");
                            selectedPosition = 10;
                            DrawerAdapter.this.notifyDataSetChanged();
                            setActionBarTitle("May I Help You");
                        }
                        break;
                    // Log out: clears the stored auth and EndArn preferences, starts LogInActivity
                    // with CLEAR_TOP and NEW_TASK, then finishes this activity.
                    case 11:
                        UserDataPreferences.clearAuthPreferences(MainActivity.this);
                        UserDataPreferences.isLoggedIn(MainActivity.this);
                        UserDataPreferences.clearEndArnPreferences(MainActivity.this);
                        Intent intent = new Intent(MainActivity.this, LogInActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        }

        /**
         * Keeps the given array; the adapter reads it but never changes it.
         */
        public DrawerAdapter(String[] items) {
            this.items = items;
        }

        /**
         * Redraws the rows, so the row of the newly selected screen shows as selected.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, int i) {
            recyclerViewHolder.titleText.setText(this.items[i]);
            if (selectedPosition == i) {
                recyclerViewHolder.titleText.setText(this.items[i]);
                recyclerViewHolder.titleText.setBackgroundColor(getResources().getColor(R.color.drawer_selector_color));

            } else {
                recyclerViewHolder.titleText.setBackgroundColor(getResources().getColor(R.color.white));

            }
            // Example for a logged-out user: titles of rows 0, 3, 4, 5, 6, 9 and 10 are hidden,
            // leaving 1, 2, 7, 8 and 11. Row 11 reads "LogIn" when the stored user name is Guest,
            // ignoring case.
            if (!UserDataPreferences.isLoggedIn(MainActivity.this)) {
                if (i == 11) {
                    if (UserDataPreferences.getUserName(MainActivity.this).equalsIgnoreCase("Guest")) {
                        recyclerViewHolder.titleText.setVisibility(View.VISIBLE);
                        recyclerViewHolder.titleText.setText("LogIn");
                    }
                } else {
                    recyclerViewHolder.drawerRowView.setVisibility(View.GONE);
                }
                if (i == 0 || i == 3 || i == 4 || i == 5 || i == 6 || i == 9 || i == 10) {
                    recyclerViewHolder.titleText.setVisibility(View.GONE);
                } else {
                    recyclerViewHolder.titleText.setVisibility(View.VISIBLE);
                }
            } else {
                // For a logged-in user every title starts visible. Only the later role check and
                // the final rule below can hide one.
                recyclerViewHolder.titleText.setVisibility(View.VISIBLE);
                // drawerRowView shows only under rows 6, 7 and 10 for logged-in users.
                if (i == 6 || i == 7 || i == 10) {
                    recyclerViewHolder.drawerRowView.setVisibility(View.VISIBLE);
                } else {
                    recyclerViewHolder.drawerRowView.setVisibility(View.GONE);
                }
                if (i == 12) {
                    if (roleName.equalsIgnoreCase("ADMIN")) {
                        recyclerViewHolder.titleText.setVisibility(View.VISIBLE);
                    } else {
                        recyclerViewHolder.titleText.setVisibility(View.GONE);
                    }
                }
                // This branch only ever makes rows visible. A row that reaches it with another
                // role keeps the visibility set at the start of this branch.
                if (i == 0 || i == 1 ||i == 2 || i == 3 || i == 4 ||i == 5 ) {
                    if(roleName.equalsIgnoreCase("CUSTOMER")){
                        recyclerViewHolder.titleText.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Applied last, so it overrides both branches: rows 9 and 10 never show a title.
            if (i == 9 || i == 10) {
                recyclerViewHolder.titleText.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // One row per drawer_items entry, including rows whose title the binding hides.
            return this.items.length;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
            // still using the parent's layout params.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_row, viewGroup, false);
            return new RecyclerViewHolder(itemView);
        }
    }
}
