/*
 * Robolectric tests that build MainActivity on a 360x640dp xhdpi screen and check the figures its
 * list shows, when its banner appears, and what each toolbar menu action starts, copies or toasts.
 * JUnit makes a new instance for each test, so the field initializers give every test its own
 * resumed activity. The helpers read rows through the list adapter, advance the paused main looper
 * by hand, and take started intents from the activity's shadow.
 */
package eu.velnemex.resinfo;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and visible, so every test begins with a resumed
     * activity.
     */
    private ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class);
    private MainActivity activity = controller.setup().get();

    /**
     * Advances the main looper clock by millis and runs every task posted within that time, so
     * delayed work runs only when a test calls this.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void choose(int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /**
     * Removes the intent from the shadow's queue, so a later call sees only what was started after
     * it, or null.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertViewed(String url) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * A null active network makes the activity see no connection.
     */
    private void goOffline() {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private void assertOnlyNoNetworkToast() {
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /**
     * Builds each row with no recycled view and checks that its title and subtitle match the
     * resource arrays at the same index, so rows must follow the arrays' order.
     */
    private static String[] values(MainActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        String[] names = activity.getResources().getStringArray(R.array.info_names_array);
        String[] props = activity.getResources().getStringArray(R.array.info_props_array);
        String[] values = new String[adapter.getCount()];
        for (int i = 0; i < values.length; i++) {
            View row = adapter.getView(i, null, list);
            values[i] = Launch.text(row, R.id.value);
            assertEquals(names[i], Launch.text(row, R.id.title));
            assertEquals(props[i], Launch.text(row, R.id.subtitle));
        }
        return values;
    }

    @Test
    public void listsScreenFigures() {
        // At xhdpi the scale is 2.0 and the density 320 dpi, so 640dp by 360dp gives 1280 by 720
        // pixels.
        assertEquals(Arrays.asList("1280", "720", "60", "HD Ready (HDTV standard)", "320", "2.0",
                "xhdpi"), Arrays.asList(values(activity)));
        assertNotNull(activity.getSupportActionBar());
    }

    /**
     * The qualifiers apply to activities built after this call within the same test.
     */
    private static String[] figures(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        return values(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void namesSwappedSizesUnknownSizesAndDensityEdges() {
        // Landscape 1280x720dp at hdpi (1.5, 240 dpi) is 1920x1080 px; index 0 is the height
        // (1080) and index 1 the width (1920), as in portrait, yet the name still comes out as
        // Full HD.
        String[] fullHdLandscape = figures("w1280dp-h720dp-hdpi");
        assertEquals("1080 1920 Full HD 240 hdpi", fullHdLandscape[0] + " " + fullHdLandscape[1]
                + " " + fullHdLandscape[3] + " " + fullHdLandscape[4] + " " + fullHdLandscape[6]);

        // 241 dpi falls between two standard densities; the test expects no matching name and the
        // bucket xhdpi, just above hdpi's 240.
        String[] odd = figures("w320dp-h470dp-241dpi");
        assertEquals("Unknown 241 xhdpi", odd[3] + " " + odd[4] + " " + odd[6]);
    }

    /**
     * getRules() holds the anchor view id for ABOVE, or 0 when the rule is not set.
     */
    private int ruleAboveOfContent() {
        View content = activity.findViewById(R.id.ad_auto_layout);
        return ((RelativeLayout.LayoutParams) content.getLayoutParams())
                .getRules()[RelativeLayout.ABOVE];
    }

    /**
     * The banner must land between 200 and 250 ms after resume; only then is the content placed
     * above the ad card.
     */
    @Test
    public void loadsBannerAfterDelayAndPutsContentAboveIt() {
        idle(200);
        assertEquals(0, ruleAboveOfContent());
        idle(50);
        assertEquals(R.id.card_ad, ruleAboveOfContent());
    }

    @Test
    public void pausedActivityShowsNoBanner() {
        // Pausing before the delay has passed must leave the content with no ABOVE rule, even
        // after 250 ms.
        controller.pause();
        idle(250);
        assertEquals(0, ruleAboveOfContent());
    }

    @Test
    public void aboutDialogOpensSocialLinks() {
        choose(R.id.info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String[] urls = {"https://social.example/one", "https://social.example/two",
                "http://social.example/three"};
        int[] buttons = {R.id.gplus, R.id.facebook, R.id.twitter};
        // Each click must start one ACTION_VIEW intent for the URL at the same index.
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(dialog.findViewById(buttons[i]).performClick());
            assertViewed(urls[i]);
        }
        // Offline, the same button must show the no-network toast and start nothing.
        goOffline();
        dialog.findViewById(R.id.twitter).performClick();
        assertOnlyNoNetworkToast();
    }

    @Test
    public void debugReportGoesToClipboardToastAndForm() {
        choose(R.id.debug_button);
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String report = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // In the report line, 1280x720x320 is height, width and dpi.
        assertTrue(report, report.contains("Res: 1280x720x320\n"));
        // The toast shows the whole report followed by the copied message.
        assertEquals(report + activity.getString(R.string.copied_to_clipboard),
                ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertViewed("https://feedback.example/form");
    }

    @Test
    public void debugReportWithoutNetworkOnlyToasts() {
        // Without a network nothing is copied and no form opens.
        goOffline();
        choose(R.id.debug_button);
        ClipboardManager clipboard =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());
        assertOnlyNoNetworkToast();
    }

    @Test
    public void opensStorePage() {
        choose(R.id.on_tplay);
        assertViewed("https://store.example/app");
    }

    @Test
    public void termsLoadInWebview() throws Exception {
        choose(R.id.terms_and_conds);
        Intent intent = nextStarted();
        assertEquals(Webview.class.getName(), intent.getComponent().getClassName());
        Webview webview = Robolectric.buildActivity(Webview.class, intent).setup().get();
        assertEquals("file:///android_res/raw/terms.html",
                shadowOf((android.webkit.WebView) webview.findViewById(R.id.webview))
                        .getLastLoadedUrl());
        // read() returns -1 on an empty stream, so a positive first byte shows the terms file has
        // content.
        assertTrue(webview.getResources().openRawResource(R.raw.terms).read() > 0);
    }
}
