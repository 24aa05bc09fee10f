/*
 * Tests InterstitialAds under Robolectric, using a live tusharsuvra activity and its
 * "lavanamedicare" preferences. Each slot is one comma-separated config string. Tests pass up to
 * three slots under the keys "11", "12" and "13" to showOrLoad or preload, then read the day's
 * count for each key through shownToday. Some tests seed daily counters straight into preferences,
 * under a key built from a counter name, today's date and the slot key. The ads flag and the
 * network type names are read in setUp, after the activity is set up and before any test clears
 * preferences.
 */
package com.Jalrolio.sounds.ringtone.ringtoneappsstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** InterstitialAds: the config (loadConfig, AdSlot), slot choice, the frequency rule, load failures, the networks. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<tusharsuvra> controller;
    private tusharsuvra activity;
    private SharedPreferences prefs;
    /**
     * Network type names as they are stored in preferences. Tests build slots from these rather
     * than from literal names.
     */
    private String admob;
    private String facebook;
    private String unity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(tusharsuvra.class).setup();
        activity = controller.get();
        // adsEnabled is static, so each test switches it back on; slotChoice turns it off.
        InterstitialAds.adsEnabled = true;
        prefs = activity.getSharedPreferences("lavanamedicare", Context.MODE_PRIVATE);
        admob = prefs.getString("brokerage", "");
        facebook = prefs.getString("scoring", "");
        unity = prefs.getString("gajanand", "");
    }

    /** A slot: up to 100 shows and clicks a day, shown after gap requests, then every frequency-th, while under maximum. */
    private static String slot(long gap, long frequency, long maximum, String type, String id) {
        // Field order is max shows, max clicks, a third field no test reads, gap, frequency,
        // maximum, type and id.
        return "100,100,1," + gap + "," + frequency + "," + maximum + "," + type + "," + id;
    }

    private static String slot(String type, String id) {
        // No gap, every request eligible and a cap of 1000, so only the daily counters and load
        // results decide.
        return slot(0, 1, 1000, type, id);
    }

    private boolean close(String adv1, String adv2, String adv3) {
        // Returns showOrLoad's result. slotChoice expects true when a slot served and false when
        // none could.
        return InterstitialAds.showOrLoad(activity, "11", adv1, "12", adv2, "13", adv3);
    }

    private long shown(String key) {
        return InterstitialAds.shownToday(activity, key);
    }

    private void today(String what, String key, long value) {
        // java.sql.Date prints yyyy-mm-dd; removing the dashes gives yyyymmdd. The key is then,
        // for example, "quan" + day + "11".
        String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs.edit().putLong(what + day + key, value).apply();
    }

    @Test
    public void loadConfigStoresTheShippedConfig() {
        // commit() rather than apply(), so loadConfig starts from empty preferences synchronously.
        prefs.edit().clear().commit();
        InterstitialAds.loadConfig(activity);
        // Only the shape of the shipped config is checked, not its values.
        assertTrue(Integer.parseInt(prefs.getString("alike", "")) >= 1);
        assertTrue(Integer.parseInt(prefs.getString("buildings", "")) >= 1);
        for (String key : new String[]{"negotiable", "roma", "poojit", "supposed", "seymour"}) {
            assertFalse(key, prefs.getString(key, "").isEmpty());
        }
        String[] types = {admob, facebook, unity};
        for (int i = 0; i < 3; i++) {
            assertFalse(types[i].isEmpty());
            assertEquals(types[i].toLowerCase(), types[i]);
            // Slot configs "surajit11" to "surajit13" must parse to the type at the same index,
            // with a non-empty id.
            AdSlot ad = new AdSlot(prefs.getString("surajit1" + (i + 1), ""));
            assertEquals(types[i], ad.type);
            assertFalse(ad.id.isEmpty());
        }
        assertNotEquals(admob, facebook);
        assertNotEquals(facebook, unity);
    }

    @Test
    public void adSlotReadsEightFields() {
        // Spaces inside fields are dropped (" 1 2" becomes 12) and the type is lowercased. A
        // frequency of -3 is read as 1; the fourth field, 4, is not asserted.
        AdSlot ad = new AdSlot(" 1 2,3,4,5,-3,6, AdMob ,ca-app-pub-1 /2");
        assertEquals(12, ad.maxShows);
        assertEquals(3, ad.maxClicks);
        assertEquals(5, ad.gap);
        assertEquals(1, ad.frequency);
        assertEquals(6, ad.maximum);
        assertEquals("admob", ad.type);
        assertEquals("ca-app-pub-1/2", ad.id);
        // A missing or empty id, a non-number in the first, gap or frequency field, a blank
        // maximum, or an empty string all give a blank slot: empty id and zero counts.
        for (String empty : new String[]{"1,2,3,4,5,6,admob", "1,2,3,4,5,6,admob,", "x,2,3,4,5,6,admob,id", "",
                "1,2,3,x,5,6,admob,id", "1,2,3,4,x,6,admob,id", "1,2,3,4,5, ,admob,id"}) {
            ad = new AdSlot(empty);
            assertEquals("", ad.id);
            assertEquals(0, ad.maxShows);
            assertEquals(0, ad.frequency);
        }
    }

    @Test
    public void preloadsOnResume() {
        // Clearing the static field first shows that onResume itself loads an AdMob interstitial.
        InterstitialAds.admobInterstitial = null;
        controller.pause().resume();
        assertNotNull(InterstitialAds.admobInterstitial);
    }

    @Test
    public void frequencyRule() {
        // With gap 2 and frequency 3, seven requests show on the 3rd and 6th. The count therefore
        // goes 0,0,1,1,1,2,2.
        String every3rdAfter2 = slot(2, 3, 1000, admob, "ca-app-pub-1/1");
        long[] expected = {0, 0, 1, 1, 1, 2, 2};
        for (long count : expected) {
            close(every3rdAfter2, "", "");
            assertEquals(count, shown("11"));
        }

        // "sweet12" carries no date. At 5 it blocks a slot whose maximum is 5 but lets one more
        // through when the maximum is 6.
        prefs.edit().putLong("sweet12", 5).apply();
        close("", slot(0, 1, 5, admob, "ca-app-pub-1/2"), "");
        assertEquals(0, shown("12"));
        close("", slot(0, 1, 6, admob, "ca-app-pub-1/2"), "");
        assertEquals(1, shown("12"));
    }

    @Test
    public void slotChoice() {
        String first = slot(admob, "ca-app-pub-1/1");
        String second = slot(admob, "ca-app-pub-1/2");
        String third = slot(admob, "ca-app-pub-1/3");
        // An id of " " leaves slot 11 unusable, so slot 12 serves and the call returns true.
        assertTrue(close(slot(admob, " "), second, third));
        assertEquals(1, shown("12"));

        // Setting either daily counter for slot 11 to 100 skips that slot and passes the request
        // to slot 12.
        today("quan", "11", 100);
        close(first, second, third);
        assertEquals(2, shown("12"));

        today("quan", "11", 0);
        today("species", "11", 100);
        close(first, second, third);
        assertEquals(3, shown("12"));

        // With slots 11 and 12 both spent, slot 13 serves.
        today("species", "12", 100);
        close(first, second, third);
        assertEquals(1, shown("13"));

        // All three slots spent: showOrLoad and preload both return false.
        today("quan", "13", 100);
        assertFalse(close(first, second, third));
        assertFalse(InterstitialAds.preload(activity, "11", first, "12", second, "13", third, true));

        today("quan", "13", 0);
        // With the flag off nothing is shown, even though slot 13 is free again.
        InterstitialAds.adsEnabled = false;
        assertFalse(close(first, second, third));
        assertEquals(0, shown("13"));
    }

    @Test
    public void loadFailuresSpendTheSlotForTheDay() {
        for (String type : new String[]{admob, facebook}) {
            String good = type.equals(admob) ? "ca-app-pub-1/2" : "1_2";
            // A malformed id fails to load. Slot 11's count is expected to jump to 9999, spending
            // it for the day, and loading moves on to slot 12.
            assertTrue(InterstitialAds.preload(activity, "11", slot(type, "malformed"), "12", slot(type, good), "13", "", true));
            assertEquals(9999, shown("11"));
            assertEquals(1, shown("12"));
            // Counters are reset so the next network starts from zero.
            today("quan", "11", 0);
            today("quan", "12", 0);
        }
    }

    @Test
    public void eachNetworkLoadsShowsAndCounts() {
        String roma = prefs.getString("roma", "");
        String[][] slots = {{admob, "ca-app-pub-1/1"}, {facebook, "1_1"}, {unity, "1#video"}};
        for (String[] network : slots) {
            String config = slot(network[0], network[1]);
            // preload with a false last argument only loads; nothing counts until close shows the
            // ad.
            InterstitialAds.preload(activity, "11", "", "12", "", "13", config, false);
            assertEquals(0, shown("13"));
            close("", "", config);
            assertEquals(1, shown("13"));
            close("", "", config);
            assertEquals(2, shown("13"));
            // Only slot 13 is reset. The count under the "roma" key keeps growing: two shows per
            // network, three networks, 6.
            today("quan", "13", 0);
        }
        assertEquals(6, shown(roma));

        // A different unity id still shows straight away on the reset counter.
        close("", "", slot(unity, "2#video"));
        assertEquals(1, shown("13"));
    }
}
