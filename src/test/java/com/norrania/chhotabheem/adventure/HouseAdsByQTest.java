/*
 * Runs the house-ad promo against an in-memory ad server. A static block installs a JVM-wide https
 * handler that answers from SERVER. Each test fills SERVER through menuWithServerNaming, starts
 * the menu and waits until the game has stored the served version line in the activity's
 * preferences. The tests then check three cases: pressing install on the promo records the install
 * and opens the store, the same press with no store app records nothing, and a version line naming
 * this game shows no promo at all.
 */
package com.norrania.chhotabheem.adventure;

import static com.norrania.chhotabheem.adventure.Game.dialog;
import static com.norrania.chhotabheem.adventure.Game.idle;
import static com.norrania.chhotabheem.adventure.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The house ad, with this JVM's https handling standing in for the ad server. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsByQTest {

    /** What the ad server answers, by address; an address it does not hold fails as with no network. */
    private static final Map<String, byte[]> SERVER = new ConcurrentHashMap<>();

    static {
        // The handler factory can be set only once per JVM (a second call throws Error), so it
        // lives in a static initializer. Returning null for every protocol but https leaves those
        // to the JDK's own handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                // connect() does nothing, so a missing address fails only when the body is read.
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() throws IOException {
                        // The lookup uses the full URL string, so a key must match the requested
                        // address exactly, scheme and path included.
                        byte[] body = SERVER.get(url.toString());
                        if (body == null) {
                            // This is the exception a device without network gives, so the game
                            // takes its offline path.
                            throw new UnknownHostException(url.getHost());
                        }
                        return new ByteArrayInputStream(body);
                    }

                    // Callers that use URL.getContent() get the same raw stream as
                    // getInputStream().
                    @Override
                    public Object getContent() throws IOException {
                        return getInputStream();
                    }
                };
            }
        });
    }

    /** Later tests' menus find no server again. */
    @After
    public void stopServer() {
        // SERVER is static and shared by every test in the JVM. Without this, a later test's menu
        // would download the previous test's answers.
        SERVER.clear();
    }

    /** Serves the version line and an image, starts the menu and waits for the download to end. */
    private static GameActivity menuWithServerNaming(String version) throws Exception {
        // The version body is the served package name followed by a newline.
        SERVER.put("https://ads.example/android/version.txt", (version + "\n").getBytes(StandardCharsets.UTF_8));
        // A PNG from the app's own assets is served as the ad image, so the download is a
        // decodable picture.
        try (InputStream image = RuntimeEnvironment.getApplication().getAssets().open("gfx/player.png")) {
            SERVER.put("https://ads.example/android/adimage.png", image.readAllBytes());
        }
        GameActivity activity = start();
        // Three seconds of game time take the start past the splash, which StartTest shows turning
        // into the menu between 1.9 and 2.1 seconds.
        idle(3);
        // The download runs off the test thread, so this polls up to 100 times every 20 ms (about
        // 2 s) until the stored version equals the served one. The loop ends without failing if
        // that never happens.
        for (int i = 0; i < 100 && !version.equals(activity.getPreferences(0).getString("houseAdsByQOldVerion", "")); i++) {
            Thread.sleep(20);
        }
        // The extra 200 ms leaves the background work time after its preference write before
        // idle(0) is called.
        Thread.sleep(200);
        idle(0);
        return activity;
    }

    @Test
    public void promoForAnotherGameShowsAndInstallRecordsItAndOpensTheStore() throws Exception {
        // The package differs from this game's own, so the promo must appear.
        GameActivity activity = menuWithServerNaming("com.example.other");
        Dialog promo = dialog("Download this new Game!!!");
        // The promo's layout is the first child of the window's content frame. The view clicked
        // next is picked by its position, so reordering the dialog's views breaks this test.
        ViewGroup layout = (ViewGroup) ((ViewGroup) promo.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) layout.getChildAt(1)).getChildAt(0).performClick();
        // getPreferences(0) is the activity's private preferences file, the same one the version
        // was polled from.
        assertTrue(activity.getPreferences(0).getBoolean("houseAdsByQInstalled", false));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store address is built from the package name that the server sent.
        assertEquals("market://details?id=com.example.other", intent.getDataString());
    }

    @Test
    public void withoutAStoreAppInstallClosesThePromoAndRecordsNothing() throws Exception {
        GameActivity activity = menuWithServerNaming("com.example.other");
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves, as on a device without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Dialog promo = dialog("Download this new Game!!!");
        ((ViewGroup) ((ViewGroup) promo.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The failed launch still closes the promo but must leave the install flag unset.
        assertFalse(promo.isShowing());
        assertFalse(activity.getPreferences(0).getBoolean("houseAdsByQInstalled", false));
    }

    @Test
    public void promoNamingThisGameIsNotShown() throws Exception {
        // Serving this game's own package name must suppress both the promo and its progress
        // dialog.
        menuWithServerNaming("com.norrania.chhotabheem.adventure");
        assertNull(dialog("Download this new Game!!!"));
        assertNull(dialog("Please wait ..."));
    }
}
