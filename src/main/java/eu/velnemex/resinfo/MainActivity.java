/*
 * Main screen that measures the device display and lists the results. onCreate reads the pixel
 * size, refresh rate and density into the shared deviceInfo array and maps size and density to
 * names. It then hands that array, with two string resources, to InfoAdapter for the list, and
 * schedules a banner ad load. The menu and viewSocial launch intents, and the debug action reads
 * deviceInfo, so it relies on onCreate having filled it. The pause, resume and destroy callbacks
 * forward to the ad view.
 */
package eu.velnemex.resinfo;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Method;

public class MainActivity extends AppCompatActivity{

    /**
     * Set in onCreate; the lifecycle callbacks null-check it before forwarding to it.
     */
    AdView adView = null;
    private ListView infoList;    //Screen info

    /**
     * Physical pixel size; both stay 0 if the reflection lookup used before API 17 fails, and 0
     * then matches no size branch, giving Unknown.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    private int densityDpi = 0;
    private int scaledDensity = 0;
    RelativeLayout adContainer = null;

    /**
     * Indexed 0 to 5 by the density buckets in onCreate, from lowest to highest dpi.
     */
    private static final String[] DENSITY_NAMES = {
            "ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi",};

    /**
     * Value column of the list, one slot per row: 0 height, 1 width, 2 refresh rate, 3 size name,
     * 4 dpi, 5 scaled density, 6 density name; slot 7 is not assigned here.
     */
    private String[] deviceInfo = new String[8];

    /**
     * Indexes 0, 1 and 2 are chosen in viewSocial by the gplus, facebook and twitter view ids.
     */
    private static final String[] SOCIAL_URLS = {
            "https://social.example/one",
            "https://social.example/two",
            "http://social.example/three",
    };
    
    /**
     * Referenced by position from onCreate's resolution chain, so inserting or reordering entries
     * changes the name each resolution shows.
     */
    private static final String[] SCREEN_SIZE_NAMES = {
            "QVGA",
            "WQVGA",
            "HVGA",
            "nHD",
            "WVGA",
            "VGA",
            "FWVGA",
            "qHD",
            "DVGA",
            "WSVGA",
            "XGA",
            "HD Ready (HDTV standard)",
            "HD Ready (variant)",
            "WXGA",
            "Full HD",
            "WUXGA",
            "QWXGA",
            "QXGA",
            "2K (Quad HD)",
            "WQXGA",
            "4K (UHD)",
    };

    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private void showNoNetworkToast() {
        Toast.makeText(MainActivity.this, R.string.no_network, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        infoList = findViewById(R.id.listView);
        adContainer = findViewById(R.id.ad_auto_layout);

        getDelegate().setSupportActionBar(toolbar);

        Resources res = getResources();
        final String[] names = res.getStringArray(R.array.info_names_array);
        final String[] props = res.getStringArray(R.array.info_props_array);

        adView = findViewById(R.id.card_ad);
        //Load the banner ad after a short delay
        Handler handler = new Handler();
        // The Handler is created on the UI thread, so this runs there 250 ms later, after the
        // layout is set; any exception from building or loading the ad is printed rather than
        // crashing the activity.
        handler.postDelayed(new Runnable(){
            @Override
            public void run(){
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    adView.setAdListener(new AdListener() {
                        //Place the content above the ad
                        @Override
                        public void onAdLoaded() {
                            // When an ad arrives, the content container is anchored above card_ad
                            // so the banner does not overlap the list.
                            if (adContainer != null) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adContainer
                                        .getLayoutParams();
                                params.addRule(RelativeLayout.ABOVE, R.id.card_ad);
                                adContainer.setLayoutParams(params);
                            }
                        }
                    });
                    adView.loadAd(adRequest);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 250L);

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Before API 17 getMetrics supplies density, and the raw dimensions come from getRawHeight
        // and getRawWidth found by reflection; if lookup or the call throws, both sizes remain 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(outMetrics);
            try {
                Method getRawH = Display.class.getMethod("getRawHeight");
                Method getRawW = Display.class.getMethod("getRawWidth");

                screenHeight = (Integer) getRawH.invoke(display);
                screenWidth = (Integer) getRawW.invoke(display);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // getRealMetrics covers the full display including system bars; a portrait 1080x1920
            // screen gives height 1920 and width 1080.
            display.getRealMetrics(outMetrics);
            screenHeight = outMetrics.heightPixels;
            screenWidth = outMetrics.widthPixels;
        }

        //Refresh rate (FPS)
        String fpsString = Float.toString(wm.getDefaultDisplay().getRefreshRate());
        // split takes a regex, so the dot is escaped; an unescaped dot would leave an empty array
        // and index 0 would throw. Here 60.0 becomes "60" and 59.94 becomes "59".
        deviceInfo[2] = fpsString.split("\\.")[0];

        //Density
        densityDpi = outMetrics.densityDpi;

        deviceInfo[0] = Integer.toString(screenHeight);
        deviceInfo[1] = Integer.toString(screenWidth);
        //Density
        deviceInfo[4] = Integer.toString(densityDpi);

        //Scaled Density
        deviceInfo[5] = Float.toString(outMetrics.scaledDensity);

        // Height is tested first, so orientation matters: portrait 1080x1920 hits the 1920/1080
        // pair and gets Full HD. Branches listing both orders accept either orientation, and a
        // listed height whose width matches no nested case leaves slot 3 null.
        if (screenHeight == 320) {
            deviceInfo[3] = SCREEN_SIZE_NAMES[0];
        } else if (screenHeight >= 360 && screenHeight <= 432) {
            deviceInfo[3] = SCREEN_SIZE_NAMES[1];
        } else if (screenHeight == 480) {
            deviceInfo[3] = SCREEN_SIZE_NAMES[2];
        } else if (screenHeight == 640) {
            if (screenWidth == 360) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[3];
            } else if (screenWidth == 384) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[4];
            } else if (screenWidth == 480) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[5];
            }
        } else if ((screenHeight >= 720 && screenHeight <= 768)
                || (screenHeight >= 800 && screenHeight <= 853)) {
            // Any width is accepted here; landscape 1280x720 has height 720 and lands in this
            // branch with index 4.
            deviceInfo[3] = SCREEN_SIZE_NAMES[4];
        } else if (screenHeight == 854 && screenWidth == 480) {
            deviceInfo[3] = SCREEN_SIZE_NAMES[6];
        } else if (screenHeight == 960) {
            if (screenWidth == 540) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[7];
            } else if (screenWidth == 640) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[8];
            }
        } else if (screenHeight == 1024) {
            if (screenWidth == 576 || screenWidth == 600) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[9];
            } else if (screenWidth == 768) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[10];
            }
        } else if (screenHeight == 1280) {
            if (screenWidth == 720) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[11];
            } else if (screenWidth == 768) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[12];
            } else if (screenWidth == 800) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[13];
            }
        } else if (screenHeight == 1366) {
            // Height 1366 reuses index 13 for any width.
            deviceInfo[3] = SCREEN_SIZE_NAMES[13];
        } else if ((screenHeight == 1920 && screenWidth == 1080)
                || (screenHeight == 1080 && screenWidth == 1920)) {
            deviceInfo[3] = SCREEN_SIZE_NAMES[14];
        } else if ((screenHeight == 1920 && screenWidth == 1200)
                || (screenHeight == 1200 && screenWidth == 1920)) {
            deviceInfo[3] = SCREEN_SIZE_NAMES[15];
        } else if (screenHeight == 2048) {
            if (screenWidth == 1152) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[16];
            } else if (screenWidth == 1536) {
                deviceInfo[3] = SCREEN_SIZE_NAMES[17];
            }
        } else if ((screenHeight == 2560 && screenWidth == 1440)
                || (screenHeight == 1440 && screenWidth == 2560)) {
            deviceInfo[3] = SCREEN_SIZE_NAMES[18];
        } else if ((screenHeight == 2560 && screenWidth == 1600)
                || (screenHeight == 1600 && screenWidth == 2560)) {
            deviceInfo[3] = SCREEN_SIZE_NAMES[19];
        } else if ((screenHeight == 3840 && screenWidth == 2160)
                || (screenHeight == 2160 && screenWidth == 3840)) {
            deviceInfo[3] = SCREEN_SIZE_NAMES[20];
        } else {
            deviceInfo[3] = "Unknown";
        }
        // A listed height whose width matches none of its nested cases is unknown too.
        if (deviceInfo[3] == null) {
            deviceInfo[3] = "Unknown";
        }

        // The buckets are contiguous (up to 120, 121–160, 161–240, 241–320, 321–480, 481–960), so
        // only values above 960 reach Unknown; 420 dpi falls in 321–480 and gives xxhdpi.
        if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
            deviceInfo[6] = DENSITY_NAMES[0];
        } else if (densityDpi >= 121 && densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            deviceInfo[6] = DENSITY_NAMES[1];
        } else if ((densityDpi >= 161) && (densityDpi <= DisplayMetrics.DENSITY_HIGH)) {
            deviceInfo[6] = DENSITY_NAMES[2];
        } else if ((densityDpi >= 241) && (densityDpi <= DisplayMetrics.DENSITY_XHIGH)) {
            deviceInfo[6] = DENSITY_NAMES[3];
        } else if ((densityDpi >= 321) && (densityDpi <= DisplayMetrics.DENSITY_XXHIGH)) {
            deviceInfo[6] = DENSITY_NAMES[4];
        } else if ((densityDpi >= 481) && (densityDpi <= 960)) {
            deviceInfo[6] = DENSITY_NAMES[5];
        } else {
            deviceInfo[6] = "Unknown";
        }

        // Row i shows names[i], props[i] and deviceInfo[i]; the count comes from names, so props
        // and deviceInfo need at least as many entries.
        InfoAdapter adapter = new InfoAdapter(this, names, props, deviceInfo);
        infoList.setAdapter(adapter);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the ad view before the activity is destroyed.
            adView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every id, handled here or not, still returns the superclass result afterwards.
        switch (id) {
            case R.id.info:
                InfoDialog.showDialog(MainActivity.this);
                break;
            case R.id.debug_button:
                // The debug action runs only with a network because it ends by opening the
                // feedback form; its Res line joins slots 0, 1 and 4, e.g. 1920x1080x420 for
                // height, width and dpi.
                if (isNetworkAvailable()) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Debug",
                            "Version: " + Build.VERSION.RELEASE + "\n"
                                    + "ID: " + Build.DISPLAY + "\n"
                                    + "Device: " + Build.DEVICE + "\n"
                                    + "Model: " + Build.MODEL + "\n"
                                    + "Res: " + deviceInfo[0] +
                                    "x" + deviceInfo[1] +
                                    "x" + deviceInfo[4] + "\n"
                                    + "\n");
                    clipboard.setPrimaryClip(clip);
                    // The same text just copied is shown again in a long toast, followed by the
                    // copied-to-clipboard note.
                    Toast.makeText(MainActivity.this,
                            "Version: " + Build.VERSION.RELEASE + "\n"
                                    + "ID: " + Build.DISPLAY + "\n"
                                    + "Device: " + Build.DEVICE + "\n"
                                    + "Model: " + Build.MODEL + "\n"
                                    + "Res: " + deviceInfo[0] +
                                    "x" + deviceInfo[1] +
                                    "x" + deviceInfo[4] + "\n"
                                    + "\n" + getResources().getString(R.string.copied_to_clipboard)
                            , Toast.LENGTH_LONG)
                            .show();

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://feedback.example/form"));
                    startActivity(browserIntent);
                }else
                    showNoNetworkToast();
                break;
            case R.id.on_tplay:
                Intent tplay = new Intent(Intent.ACTION_VIEW);
                tplay.setData(Uri.parse("https://store.example/app"));
                startActivity(tplay);
                break;
            case R.id.terms_and_conds:
                // Opens the in-app terms screen in the Webview activity.
                Intent i = new Intent(MainActivity.this, Webview.class);
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // The ad pauses before the activity does and resumes only after super.onResume, so it runs
        // only while the activity is active.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    //Social button methods

    public void viewSocial(View v) {
        // Without a network only the no-network toast is shown.
        if (isNetworkAvailable()) {
            Intent socialIntent = new Intent(Intent.ACTION_VIEW);
            // An id outside these three cases leaves the intent with no data.
            switch (v.getId()) {
                case R.id.gplus:
                    socialIntent.setData(Uri.parse(SOCIAL_URLS[0]));
                    break;
                case R.id.facebook:
                    socialIntent.setData(Uri.parse(SOCIAL_URLS[1]));
                    break;
                case R.id.twitter:
                    socialIntent.setData(Uri.parse(SOCIAL_URLS[2]));
                    break;
            }
            // ActivityNotFoundException is caught, so if no app can open the URL the trace is only
            // printed.
            try {
                startActivity(socialIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }else {
            showNoNetworkToast();
        }
    }
}
