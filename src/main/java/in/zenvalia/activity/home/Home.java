/*
 * Hosts the main screen with three custom bottom tabs (home, account and more), each made of a
 * LinearLayout, an icon and a label. A tab click puts a new fragment into rl_fragment_place
 * through replaceFragment, which first empties the back stack, and setBottomTab recolours the
 * icons and labels. The account tab needs a logged-in user and otherwise offers a login dialog.
 * Address and coordinates from the launching intent are kept in fields exposed by getters, and
 * activity and permission results are relayed to every attached fragment.
 */
package in.zenvalia.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.zenvalia.R;
import in.zenvalia.activity.Base;
import in.zenvalia.activity.login.Login;
import in.zenvalia.fragment.account.AccountFragment;
import in.zenvalia.fragment.home.HomeFragment;
import in.zenvalia.fragment.more.MoreFragment;
import in.zenvalia.interfaces.AlertCallbacks;
import in.zenvalia.preferences.MyPreferences;
import in.zenvalia.utils.CustomDialogUtil;

import java.lang.reflect.Field;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class Home extends Base implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener, DataPassListener {

    private LinearLayout mLlHome, mLlAccount, mLlMore;
    private ImageView mIvHome, mIvAccount, mIvMore;
    private TextView mTvHome, mTvAccount, mTvMore;
    /**
     * True only when restored from saved state; initView then skips the first tab setup, so the
     * fragment the FragmentManager restored stays in place.
     */
    private boolean isRecreated;
    private Context mContext;
    private MyPreferences myPreferences;
    /**
     * Copied from the launching intent extras "Address", "Latitude" and "Longitude"; each is null
     * when its extra is absent.
     */
    private String Location, Latitude, Longitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isRecreated = true;
        }
        setContentView(R.layout.activity_home);

        Intent intent = getIntent();
        Location = intent.getStringExtra("Address");
        Latitude = intent.getStringExtra("Latitude");
        Longitude = intent.getStringExtra("Longitude");

        Log.e("Home","Location: +"+Location +"Latitude :+"+Latitude+"Longitude : +"+Longitude);

        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Address1", Location);
        bundle.putString("Latitude1", Latitude);
        bundle.putString("Longitude1", Longitude);
        homeFragment.setArguments(bundle);

        // mContext must be set before initView, because initView calls setBottomTab, which reads
        // colours through mContext.
        mContext = this;
        myPreferences = new MyPreferences(this);
        initView();
        initListener();
    }

    /**
     * These getters return the intent extras captured in onCreate, or null if an extra was
     * missing.
     */
    public String getLocation() {
        return Location;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * Resets all three tabs to the inactive icon and gray_dark text, then highlights one;
     * setBottomTab(2) leaves home and more gray and gives account its active icon and colorPrimary
     * text. A position other than 1 to 3 leaves every tab inactive.
     */
    private void setBottomTab(int position) {
        mIvHome.setImageDrawable(getResources().getDrawable(R.drawable.home));
        mIvAccount.setImageDrawable(getResources().getDrawable(R.drawable.account));
        mIvMore.setImageDrawable(getResources().getDrawable(R.drawable.more));

        mTvHome.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dark));
        mTvAccount.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dark));
        mTvMore.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dark));

        switch (position) {
            case 1:
                mIvHome.setImageDrawable(getResources().getDrawable(R.drawable.home_active));
                mTvHome.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;
            case 2:
                mIvAccount.setImageDrawable(getResources().getDrawable(R.drawable.account_active));
                mTvAccount.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;
            case 3:
                mIvMore.setImageDrawable(getResources().getDrawable(R.drawable.more_active));
                mTvMore.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                break;
        }
    }

    @Override
    protected void initView() {
        mLlHome = findViewById(R.id.ll_home);
        mLlAccount = findViewById(R.id.ll_account);
        mLlMore = findViewById(R.id.ll_more);

        mIvHome = findViewById(R.id.iv_home);
        mIvAccount = findViewById(R.id.iv_account);
        mIvMore = findViewById(R.id.iv_more);

        mTvHome = findViewById(R.id.tv_home);
        mTvAccount = findViewById(R.id.tv_account);
        mTvMore = findViewById(R.id.tv_more);

        // On a fresh start the home fragment and home highlight are set up together; after
        // recreation both are left as restored.
        if (!isRecreated) {
            setTab(1);
            setBottomTab(1);
        }
    }


    /**
     * Uses reflection to set the private mShiftingMode field of the first child, which must be a
     * BottomNavigationMenuView, to false. Each item's checked state is then re-applied so it
     * redraws. If the field is absent, NoSuchFieldException is swallowed and nothing changes.
     */
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        }
    }


    @Override
    protected void initListener() {
        mLlHome.setOnClickListener(this);
        mLlAccount.setOnClickListener(this);
        mLlMore.setOnClickListener(this);
    }

    /**
     * Maps the three menu ids to setTab positions but leaves the custom tab highlight untouched;
     * returning true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.navigation_home:
                setTab(1);
                break;
            case R.id.navigation_account:
                setTab(2);
                break;
            case R.id.navigation_more:
                setTab(3);
                break;
        }
        return true;
    }

    /**
     * Each call builds a new fragment instance; positions other than 1 to 3 do nothing.
     */
    public void setTab(int position) {
        switch (position) {
            case 1:
                replaceFragment(HomeFragment.newInstance());
                break;
            case 2:
                replaceFragment(AccountFragment.newInstance());
                break;
            case 3:
                replaceFragment(MoreFragment.newInstance());
                break;
        }
    }

    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            // Popping inclusively with a null name clears the whole back stack, and the replace is
            // not added to it, so the new fragment is the only entry. If commit runs after state
            // is saved it throws IllegalStateException, which is logged and ignored.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().replace(R.id.rl_fragment_place, fragment).commit();
        } catch (Exception ex) {
            Log.e("error", ex + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                setTab(1);
                setBottomTab(1);
                break;
            case R.id.ll_account:
                // Without a login the tabs and fragment stay as they are; the dialog's positive
                // button opens Login and the negative one only dismisses it.
                if (myPreferences.isLogin()) {
                    setTab(2);
                    setBottomTab(2);
                } else {
                    CustomDialogUtil.showAlert(mContext, R.string.login_error_msg,
                            R.string.login, R.string.later, new AlertCallbacks() {
                        @Override
                        public void onPositive(DialogInterface dialog, int which) {
                            startActivity(new Intent(mContext, Login.class));
                        }

                        @Override
                        public void onNegative(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.ll_more:
                setTab(3);
                setBottomTab(3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results reach the activity first, so each fragment returned by getFragments gets the
        // same request code, result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each attached fragment gets the permission result and can check the request code itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
