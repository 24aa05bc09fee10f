/*
 * Serves full-screen interstitial ads from three ad SDKs, picking per call the first of up to
 * three configured slots that has not hit its daily show or click cap, and keeping every counter
 * in one SharedPreferences file whose keys embed the local day. loadConfig fills those preferences
 * from a bundled raw resource, and initialize then parses numbers and network type strings from
 * them, so the config must already be stored or initialize throws. preload picks a slot and starts
 * a load that can show the ad from its load callback, while showOrLoad shows an already loaded ad
 * or starts such a load. All state is static and shared, and loadInProgress and showInProgress
 * allow one load and one show at a time, so every SDK callback that ends a load or show must clear
 * its flag.
 */
package com.Jalrolio.sounds.ringtone.ringtoneappsstore;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.util.Arrays;
import java.util.Random;

public class InterstitialAds {
    private static Activity pendingActivity;
    /**
     * The loaded Google interstitial. It is set in onAdLoaded and cleared once shown, so isAdReady
     * then reports false and the next showOrLoad starts a fresh load.
     */
    public static InterstitialAd admobInterstitial;
    /**
     * Type and id of the last load. loadAd sets both together and preload clears both together, so
     * currentAdId is non-null whenever currentType is, which isAdReady relies on.
     */
    private static String currentType;
    private static String currentAdId;
    private static boolean admobLoaded;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static boolean sharedFlag;

    /**
     * Filled from the Unity ad id in loadAd and read again by showAd, which shows this placement
     * from the most recent Unity load.
     */
    private static String unityGameId = "";
    private static String unityPlacement = "";
    private static boolean unityLoaded;
    /**
     * Built by each Unity load. isAdReady treats a null value as "no Unity load started" and
     * answers false.
     */
    private static IUnityAdsShowListener unityShowListener;
    /**
     * Activity handed to the SDK load calls. isAdReady answers false while it is null, that is,
     * before the first loadAd.
     */
    private static Activity loadActivity;
    public static boolean adsEnabled;
    private static String separator;
    /**
     * Copy of the showWhenLoaded argument of the last loadAd. All three load callbacks read it,
     * and failure retries pass it on to preload.
     */
    private static boolean autoShow;
    /**
     * Key of the slot being loaded. showAd adds today's shown count under this key, not under its
     * own key argument.
     */
    private static String adKey;
    /**
     * Key of the slot last passed to showAd. All click callbacks add today's click count under
     * this key.
     */
    private static String shownAdKey;
    /**
     * Slot of the current load, whose gap, frequency and maximum the load callbacks pass to
     * checkFrequency.
     */
    private static AdSlot currentAd;
    private static long currentWeight;
    /**
     * preload stores all six slot arguments here so a load failure callback can rerun preload with
     * the same slots.
     */
    private static String firstConfig;
    private static String secondConfig;
    private static String thirdConfig;
    private static String firstKey;
    private static String secondKey;
    private static String thirdKey;
    /**
     * Loads started since initialize reset it to zero. It counts attempts, not successes, because
     * loadAd raises it before any SDK call.
     */
    private static int loadCount;

    private static AdSlot chosenAd;
    private static String chosenKey;
    /**
     * Slot chosen by showOrLoad. preload also assigns its own choice here.
     */
    private static AdSlot selectedAd;
    private static String selectedKey;
    private static long adFrequency;

    private static SharedPreferences prefs;
    /**
     * Set by loadAd and cleared by every load callback, load failure, early return and caught
     * exception in loadAd.
     */
    private static boolean loadInProgress;
    /**
     * Set by showAd just before an SDK show call. The dismiss, fail, display, impression, click or
     * completion callbacks clear it, and initialize resets it.
     */
    private static boolean showInProgress;


    /**
     * Network type strings read by initialize. loadAd and showAd compare the slot type with the
     * Google, Facebook and Unity strings in that order, so if two of these strings are equal the
     * earlier branch wins.
     */
    private static String facebookType;
    private static String admobType;
    private static String unityType;
    private static Context context;
    private static AdRequest admobRequest;
    /**
     * initialize sets this to false, and each error toast in this class is shown only when it is
     * true.
     */
    private static boolean debugToasts;
    private static Activity currentActivity;
    /**
     * Context for toasts in showAd and isAdReady. Only showOrLoad sets it.
     */
    private static Context appContext;
    private static int buildingLimit;
    /**
     * Default for missing string preferences. It is null until initialize sets it, so string reads
     * made before then return null when the key is absent.
     */
    private static String emptyString;
    /**
     * Text appended to logged error messages, read from the "faction" preference.
     */
    private static String errorSuffix;
    /**
     * Fallback text for the numeric "alike" and "buildings" settings when those keys are missing.
     */
    private static String negotiableValue;
    /**
     * Every read and write in this class goes to this one preferences file.
     */
    private static final String PREFS_NAME = "lavanamedicare";


    // Decodes the bundled raw config and stores its "key" "value" pairs in the preferences.
    public static String loadConfig(AppCompatActivity cx) {

        // The decoded pairs are written to the same file that initialize and all counters later
        // read.
        SharedPreferences prefs = cx.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

        InputStream stream = null;
        BufferedReader reader = null;
        String results="";
        try {
            stream = cx.getResources().openRawResource(R.raw.wright);
            reader = new BufferedReader(new InputStreamReader(stream));
            // The whole resource is read in one call into a char buffer sized from the stream's
            // byte count. For hex text each byte is one char, so the sizes match.
            char[] data = new char[stream.available()];
            reader.read(data);
            reader.close();

            // decode expects an even number of hex digits. An odd length makes substring throw
            // StringIndexOutOfBoundsException.
            String deciphered = decode(new String(data), encode("com.Jalrolio.sounds.ringtone.ringtoneappsstoregoogle", "erotssppaenotgnir.enotgnir.sdnuos.ratiuG.moc"));
            SharedPreferences.Editor editor = prefs.edit();

            // Each line of the decoded text is one setting.
            String[] lines = deciphered.split("\n");
            for (int i=0;i<lines.length;i++){
                // A line such as "a" "b" splits on quotes into ["", "a", " ", "b"]. String.split
                // drops the trailing empty part, so index 1 is the name, index 3 the value, and a
                // line with fewer than four parts is skipped.
                String[] items = lines[i].split("\"");
                if(items.length>3){
                    // Puts go to one editor, so when a name appears twice the later line's value
                    // wins.
                    editor.putString(items[1], items[3]);
                }
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so initialize can read the values immediately.
            editor.apply();

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            // The reader was already closed after the read, and closing it again has no further
            // effect. This close covers the path where reading threw first.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        return results;
    }

    /**
     * Returns null until showAd has run once in this process.
     */
    public static String getShownAdKey(){
        return shownAdKey;
    }

    // Number of times the ad with this key was shown today.
    public static long shownToday(Activity cx, String key) {
        // java.sql.Date prints the local day as yyyy-mm-dd, and removing the dashes gives an
        // eight-digit stamp. Each day therefore reads a fresh key that starts at 0, and counts
        // from earlier days stay stored but are never read again.
        String dkey = "quan" + new Date(System.currentTimeMillis()).toString().replace("-", "") + key;
        return cx.getSharedPreferences(PREFS_NAME,MODE_PRIVATE).getLong(dkey, 0);
    }

    // Number of times the ad with this key was clicked today.
    private static long clickedToday(Activity cx, String key) {
        // Same day-stamped scheme as shownToday, under the "species" prefix that the click
        // callbacks increment.
        String dkey = "species" + new Date(System.currentTimeMillis()).toString().replace("-", "") + key;
        return cx.getSharedPreferences(PREFS_NAME,MODE_PRIVATE).getLong(dkey, 0);
    }

    // Counts a request for the key; returns false when an ad may be shown for this request.
    private static boolean checkFrequency(Activity cx, String key, long gap, long frequency, long maximum) {
        SharedPreferences prefs = cx.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        // The request counter has no date in its key and initialize does not reset it, so it keeps
        // growing across days and sessions. It grows on every call, whether or not the ad then
        // shows.
        String cumulative = "ujagar" + key;
        long counter = prefs.getLong(cumulative, 0) + 1;
        editor.putLong(cumulative, counter);
        editor.apply();

        // A missing "sweet" entry reads as 0, which passes any positive maximum.
        long total = prefs.getLong("sweet" + key, 0);

        // An ad may show only on specific requests. The count must pass gap, then every
        // frequency-th request after that, and the stored "sweet" total must be below maximum.
        // Example: gap 2, frequency 3 allows requests 3, 6, 9 and so on. A frequency of zero
        // makes the modulo throw ArithmeticException.
        if (counter > gap && ((counter - gap - 1) % frequency) == 0 && total < maximum) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * key1 to key3 name the slots in the day-stamped counters. adv1 to adv3 are slot configs
     * parsed by AdSlot. Returns true once a load has been requested, even if loadAd then drops it
     * because another load is running.
     */
    public static boolean preload(Activity cx, String key1, String adv1, String key2, String adv2, String key3, String adv3, boolean showWhenLoaded) {
        SharedPreferences prefs = cx.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

        // These copies are the only ones the failure callbacks can see when they rerun preload.
        firstKey = key1;
        secondKey = key2;
        thirdKey = key3;
        firstConfig = adv1;
        secondConfig = adv2;
        thirdConfig = adv3;

        // A null config is replaced by an empty string before AdSlot parses it, here and for the
        // other two slots.
        if (adv1 == null) {
            firstConfig = "";
        }

        AdSlot ad1 = new AdSlot(firstConfig);

        if (adv2 == null) {
            secondConfig = "";
        }

        AdSlot ad2 = new AdSlot(secondConfig);

        if (adv3 == null) {
            thirdConfig = "";
        }

        AdSlot ad3 = new AdSlot(thirdConfig);

        // Ads are served only while the stored "sick" value is below 1 and adsEnabled is true.
        // initialize sets adsEnabled for the session.
        if (prefs.getLong("sick", 0) < 1 && adsEnabled) {
            // Only slot 1's counters are read up front. Slots 2 and 3 are read only when the
            // earlier slots fail the checks.
            long shown1 = shownToday(cx, key1);
            long clicked1 = clickedToday(cx, key1);
            chosenAd = null;
            chosenKey = " ";
            // Slots are tried in order 1, 2, 3. A slot is skipped when its id is empty, when
            // today's shows have reached maxShows, or when today's clicks have reached maxClicks.
            // The first slot that passes is loaded. If none pass, the current type and id are
            // cleared.
            if (ad1.id.equals("") || shown1 >= ad1.maxShows || clicked1 >= ad1.maxClicks) {
                long shown2 = shownToday(cx, key2);
                long clicked2 = clickedToday(cx, key2);
                if (ad2.id.equals("") || shown2 >= ad2.maxShows || clicked2 >= ad2.maxClicks) {
                    long shown3 = shownToday(cx, key3);
                    long clicked3 = clickedToday(cx, key3);
                    if (!ad3.id.equals("") && shown3 < ad3.maxShows && clicked3 < ad3.maxClicks) {
                        chosenAd = ad3;
                        chosenKey = key3;
                    }
                } else {
                    chosenAd = ad2;
                    chosenKey = key2;
                }
            } else {
                chosenAd = ad1;
                chosenKey = key1;
            }

            if (chosenAd != null) {
                selectedAd = chosenAd;
                // When showWhenLoaded is true, the load callbacks run checkFrequency and show the
                // ad as soon as it is loaded. When it is false, the ad is only cached for a later
                // call to showOrLoad.
                loadAd(chosenAd, cx, chosenKey, showWhenLoaded);
                return true;
            } else {
                // Clearing these makes isAdReady answer false until the next loadAd.
                currentType = null;
                currentAdId = null;
            }
        }
        // Reached when ads are disabled for the session, the "sick" value is at least 1, or no
        // slot passed the checks.
        return false;
    }

    private static void loadAd(AdSlot ad, Activity cx, String key, boolean showWhenLoaded) {
        // A request made while another load is running is dropped, not queued. Each load and
        // failure callback must clear this flag, or no further ad will load until initialize runs
        // again.
        if (loadInProgress) {
            return;
        }
        // loadAd sets the flag before any SDK call so that a retry started from inside a callback
        // is dropped until that callback clears it.
        loadInProgress = true;

        // The callbacks below are anonymous classes that read these statics when they fire. A
        // later loadAd or showOrLoad changes what an earlier callback then sees, for example which
        // activity the ad is shown on.
        currentAd = ad;
        prefs = cx.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

        autoShow = showWhenLoaded;
        currentActivity = cx;
        loadActivity = cx;
        context = cx.getApplicationContext();

        currentType = ad.type;
        currentAdId = ad.id;
        currentWeight = ad.weight;
        adKey = key;

        // Incremented before the SDK call, so a load that later fails still counts for isAdReady.
        loadCount++;
        try {
            // The handles of all three networks are cleared on every load, so isAdReady cannot
            // report an ad from a previous network or slot as ready.
            admobInterstitial = null;
            admobLoaded = false;

            facebookInterstitial = null;
            sharedFlag = false;

            unityLoaded = false;
            unityShowListener = null;

            if (currentType.equals(admobType)) {

                // Test device ids go into the global MobileAds configuration before the request is
                // built, so they apply to this and later requests.
                RequestConfiguration configuration  = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("your device id should go here")).build();
                MobileAds.setRequestConfiguration(configuration);
                admobRequest = new AdRequest.Builder().build();

                FullScreenContentCallback callback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Dismissal and show failure both end the show, and both flags are cleared
                        // so the next showAd and loadAd can proceed.
                        loadInProgress = false;
                        showInProgress = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                        loadInProgress = false;
                        showInProgress = false;

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        admobInterstitial = null;
                    }

                    @Override
                    public void onAdClicked(){
                        SharedPreferences prefs = currentActivity.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();

                        String timeKey = new Date(System.currentTimeMillis()).toString();
                        // Today's click count for the slot that was last shown. clickedToday reads
                        // this count, and selection skips the slot once it reaches maxClicks.
                        String key = "species" + timeKey.replace("-", "") + shownAdKey;
                        long base = prefs.getLong(key, 0);
                        editor.putLong(key, base + 1);

                        // The same click is also counted under the key named by the stored "roma"
                        // value, so that day counter grows whichever slot was clicked.
                        String romaKey = "species" + timeKey.replace("-", "") + prefs.getString("roma",emptyString);
                        base = prefs.getLong(romaKey, 0);
                        editor.putLong(romaKey, base + 1);

                        editor.apply();
                        showInProgress = false;
                    }



                };

                InterstitialAdLoadCallback listener = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitial) {
                        admobInterstitial = interstitial;
                        admobLoaded = true;
                        // The load flag is cleared before any auto-show, so a show callback cannot
                        // be blocked by a load still marked as running.
                        loadInProgress = false;

                        // The content callback must be attached before show is called, or the
                        // dismiss and click callbacks never run and showInProgress stays set.
                        admobInterstitial.setFullScreenContentCallback(callback);

                        if (autoShow) {
                            // currentActivity may have been replaced by showOrLoad while the load
                            // ran, so the ad shows on the activity most recently passed in.
                            // checkFrequency counts this request even when it blocks the show.
                            boolean frequencyExceeded = checkFrequency(currentActivity,adKey,currentAd.gap,currentAd.frequency,currentAd.maximum);
                            if (!frequencyExceeded) {
                                    showAd(currentActivity, currentAd.type, adKey);
                                }
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.i("juice", error.getMessage());
                        admobInterstitial = null;
                        // The flag is cleared before the retry below. Otherwise the new loadAd
                        // call would see a load still running and return at once.
                        loadInProgress = false;

                        // For these codes only, the shown count for today is set to 9999. This
                        // makes the slot selection treat the slot as exhausted for the rest of the
                        // day, as long as its limit is below 9999. preload is then retried so the
                        // next slot is tried. The chain ends once no slot passes the checks.
                        if (error.getCode() == 3 || error.getCode() == 1) {
                            SharedPreferences prefs = currentActivity.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

                            SharedPreferences.Editor editor = prefs.edit();
                            String time = new Date(System.currentTimeMillis()).toString();
                            String key = "quan" + time.replace("-", "") + adKey;
                            editor.putLong(key, 9999);
                            editor.apply();

                            // preload reads the 9999 just written and skips this slot. Once every
                            // slot is skipped, preload clears the current type and the chain
                            // stops.
                            preload(currentActivity, firstKey, firstConfig, secondKey, secondConfig, thirdKey, thirdConfig, autoShow);

                        }
                    }

                };

                // The Google SDK reports the result only through the listener. Nothing is returned
                // here.
                InterstitialAd.load(loadActivity, currentAdId, admobRequest, listener);

            } else if (currentType.equals(facebookType)) {

                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

                facebookInterstitial = new com.facebook.ads.InterstitialAd(loadActivity, currentAdId);

                InterstitialAdListener listener = new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // The Facebook path releases the show flag as soon as the ad is displayed,
                        // not when it is dismissed as the Google path does.
                        showInProgress = false;

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showInProgress = false;
                        facebookInterstitial = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // An error can arrive during load or during show, so all three pieces of
                        // state are cleared.
                        facebookInterstitial = null;
                        showInProgress = false;
                        loadInProgress = false;
                        System.out.println(adError.getErrorMessage());
                        if (debugToasts) {
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        // For these five codes only, the slot is marked exhausted for the day and
                        // preload is retried, the same fallback the Google path uses for codes 1
                        // and 3.
                        if (adError.getErrorCode() == 1001 ||
                                adError.getErrorCode() == 1002 ||
                                adError.getErrorCode() == 1011 ||
                                adError.getErrorCode() == 1012 ||
                                adError.getErrorCode() == 1203) {

                            SharedPreferences prefs = currentActivity.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

                            SharedPreferences.Editor editor = prefs.edit();
                            String time = new Date(System.currentTimeMillis()).toString();
                            String key = "quan" + time.replace("-", "") + adKey;
                            editor.putLong(key, 9999);
                            editor.apply();

                            preload(currentActivity, firstKey, firstConfig, secondKey, secondConfig, thirdKey, thirdConfig, autoShow);

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Facebook readiness is later read from the ad object through isAdLoaded,
                        // so no separate loaded flag is kept.
                        loadInProgress = false;
                        if (autoShow) {
                            boolean frequencyExceeded = checkFrequency(currentActivity,adKey,currentAd.gap,currentAd.frequency,currentAd.maximum);
                            if (!frequencyExceeded) {
                                showAd(currentActivity, currentAd.type, adKey);
                            }
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences prefs = currentActivity.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();

                        String timeKey = new Date(System.currentTimeMillis()).toString();
                        String key = "species" + timeKey.replace("-", "") + shownAdKey;
                        long base = prefs.getLong(key, 0);
                        editor.putLong(key, base + 1);

                        String romaKey = "species" + timeKey.replace("-", "") + prefs.getString("roma",emptyString);
                        base = prefs.getLong(romaKey, 0);
                        editor.putLong(romaKey, base + 1);

                        editor.apply();
                        // The ad object is dropped after a click, so isAdReady answers false and
                        // the next showOrLoad loads again.
                        facebookInterstitial = null;
                        showInProgress = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        showInProgress = false;

                    }

                };

                // The listener travels inside the load config, so the callbacks above are tied to
                // this ad object only.
                facebookInterstitial.loadAd(
                        facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());

            } else if (currentType.equals(unityType)) {
                // The Unity ad id has the form "gameId#placementId".
                String[] parts = currentAdId.split("#");
                // For an id such as "123#abc", the game id is "123" and the placement is "abc".
                // Ids with no '#' or more than one, such as "a#b#c", give a part count other than
                // 2 and end the load.
                unityGameId = "";
                unityPlacement = "";
                if (parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacement = parts[1];
                } else {
                    // This early return is inside the try, so the flag is cleared here by hand.
                    // Without it, no later load could start.
                    loadInProgress = false;
                    return;
                }

                unityShowListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        showInProgress = false;
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        // The show flag is released when the ad starts, and the other show
                        // callbacks clear it again.
                        showInProgress = false;
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        showInProgress = false;

                        SharedPreferences prefs = currentActivity.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();

                        String timeKey = new Date(System.currentTimeMillis()).toString();
                        String key = "species" + timeKey.replace("-", "") + shownAdKey;
                        long base = prefs.getLong(key, 0);
                        editor.putLong(key, base + 1);

                        String romaKey = "species" + timeKey.replace("-", "") + prefs.getString("roma",emptyString);
                        base = prefs.getLong(romaKey, 0);
                        editor.putLong(romaKey, base + 1);

                        editor.apply();
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        showInProgress = false;
                    }
                };

                IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        // This stays true after the ad is shown, until the next loadAd resets it.
                        unityLoaded = true;
                        loadInProgress = false;
                        if (autoShow) {
                            boolean frequencyExceeded = checkFrequency(currentActivity,adKey,currentAd.gap,currentAd.frequency,currentAd.maximum);
                            if (!frequencyExceeded) {
                                showAd(currentActivity, currentAd.type, adKey);
                                }

                        }
                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                        // There is no exhausted-for-the-day fallback here, so a Unity slot that
                        // fails to load is chosen again on the next call.
                        loadInProgress = false;
                        Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                    }
                };

                IUnityAdsInitializationListener unityAdsInitializationListener = new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        // The load is requested only after SDK initialization completes. The load
                        // listener then handles the result.
                        UnityAds.load(unityPlacement, unityLoadListener);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                        // If initialization fails, no load is made, so the flag must be cleared
                        // here.
                        loadInProgress = false;
                    }
                };

                // The third argument is the Unity test-mode switch, which is off here.
                UnityAds.initialize(loadActivity, unityGameId, false, unityAdsInitializationListener);
            } else {
                // A slot type that matches none of the three network strings loads nothing, and
                // the "morales" text is toasted when debug toasts are on.
                loadInProgress = false;
                if (debugToasts) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
                    Toast.makeText(context, prefs.getString("morales",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception during setup clears the flag, so later loads are not blocked.
            loadInProgress = false;
            System.out.println(e.getMessage());
            Log.e("heroic", e.getMessage() + errorSuffix);
            if (debugToasts) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the first usable slot if its ad is already cached, and otherwise loads it. Unlike
     * preload, this does not update the stored slot configs that failure retries use.
     */
    public static boolean showOrLoad(Activity cx, String key1, String adv1, String key2, String adv2, String key3, String adv3) {
        SharedPreferences prefs = cx.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

        // Sets the activity that later callbacks use for preferences and auto-show.
        currentActivity = cx;

        // Nulls are replaced in the local parameters only. The fields that failure retries use
        // keep what the last preload stored.
        if (adv1 == null) {
            adv1 = "";
        }

        AdSlot ad1 = new AdSlot(adv1);

        if (adv2 == null) {
            adv2 = "";
        }

        AdSlot ad2 = new AdSlot(adv2);

        if (adv3 == null) {
            adv3 = "";
        }

        AdSlot ad3 = new AdSlot(adv3);

        // Same gate and slot order as preload, but the choice goes to selectedAd and selectedKey.
        if (prefs.getLong("sick", 0) < 1 && adsEnabled) {
            long shown1 = shownToday(cx, key1);
            long clicked1 = clickedToday(cx, key1);
            selectedAd = null;
            selectedKey = " ";
            if (ad1.id.equals("") || shown1 >= ad1.maxShows || clicked1 >= ad1.maxClicks) {
                long shown2 = shownToday(cx, key2);
                long clicked2 = clickedToday(cx, key2);
                if (ad2.id.equals("") || shown2 >= ad2.maxShows || clicked2 >= ad2.maxClicks) {
                    long shown3 = shownToday(cx,key3);
                    long clicked3 = clickedToday(cx,key3);
                    if (!ad3.id.equals("") && shown3 < ad3.maxShows && clicked3 < ad3.maxClicks) {
                        selectedAd = ad3;
                        selectedKey = key3;
                    }
                } else {
                    selectedAd = ad2;
                    selectedKey = key2;
                }
            } else {
                selectedAd = ad1;
                selectedKey = key1;
            }

            if (selectedAd != null) {
                // Not ready: this starts a load that shows the ad on arrival, and it reports true
                // though nothing is shown yet.
                if (isAdReady(cx,selectedAd.type, selectedAd.id) == false) {
                    loadAd(selectedAd, cx, selectedKey, true);
                    return true;
                } else {
                    // Ready: this request is counted, and the ad shows only on the requests that
                    // checkFrequency lets through.
                    boolean frequencyExceeded = checkFrequency(cx,selectedKey,selectedAd.gap,selectedAd.frequency,selectedAd.maximum);

                    if(!frequencyExceeded) {
                        try {
                            pendingActivity = cx;
                            appContext = cx.getApplicationContext();
                            showAd(cx, selectedAd.type, selectedKey);
                            // Reports true even when showAd returns early because another show is
                            // still marked as running.
                            return true;
                        } catch (Exception e) {
                            Log.e("heroic", e.getMessage() + errorSuffix);
                            if (debugToasts) {
                                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }
        // False when ads are off, no slot passes, or checkFrequency holds back this request.
        return false;
    }

    private static void showAd(Activity cx, String type, String key) {
        SharedPreferences prefs = cx.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

        // Set before any check, so a later click is counted under this key even if this show call
        // is skipped.
        shownAdKey = key;
        try {
            // The stored "enemies" value is copied to "radios" before the busy check, so the copy
            // happens even when the show is skipped.
            String enemiesValue = prefs.getString("enemies",emptyString);
            if (type.equals(admobType)) {
                if (admobInterstitial != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("radios", enemiesValue).apply();

                    // Only one show runs at a time. A second call returns before any count is
                    // written.
                    if (showInProgress) {
                        return;
                    }
                    showInProgress = true;

                    SharedPreferences.Editor editor2 = prefs.edit();

                    String time = new Date(System.currentTimeMillis()).toString();
                    // The shown count goes under adKey, the key of the last load, and shownToday
                    // reads it to skip the slot once it reaches maxShows. The "roma" key gets the
                    // same increment.
                    String key2 = "quan" + time.replace("-", "") + adKey;
                    long base = prefs.getLong(key2, 0);
                    editor2.putLong(key2, base + 1);

                    String romaKey = "quan" + time.replace("-", "") + prefs.getString("roma",emptyString);
                    base = prefs.getLong(romaKey, 0);
                    editor2.putLong(romaKey, base + 1);

                    editor2.apply();

                    // The Google show needs the activity it will cover, and this call does not
                    // return a result.
                    admobInterstitial.show(cx);
                }

            } else if (type.equals(facebookType)) {
                if (facebookInterstitial != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("radios", enemiesValue).apply();

                    if (showInProgress) {
                        return;
                    }
                    showInProgress = true;

                    SharedPreferences.Editor editor2 = prefs.edit();

                    String time = new Date(System.currentTimeMillis()).toString();
                    String key2 = "quan" + time.replace("-", "") + adKey;
                    long base = prefs.getLong(key2, 0);
                    editor2.putLong(key2, base + 1);

                    String romaKey = "quan" + time.replace("-", "") + prefs.getString("roma",emptyString);
                    base = prefs.getLong(romaKey, 0);
                    editor2.putLong(romaKey, base + 1);

                    editor2.apply();
                    // The Facebook show uses the context the ad was built with in loadAd.
                    facebookInterstitial.show();
                }


            } else if (type.equals(unityType)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("radios", enemiesValue).apply();

                if (showInProgress) {
                    return;
                }
                showInProgress = true;

                SharedPreferences.Editor editor2 = prefs.edit();

                String time = new Date(System.currentTimeMillis()).toString();
                String key2 = "quan" + time.replace("-", "") + adKey;
                long base = prefs.getLong(key2, 0);
                editor2.putLong(key2, base + 1);

                String romaKey = "quan" + time.replace("-", "") + prefs.getString("roma",emptyString);
                base = prefs.getLong(romaKey, 0);
                editor2.putLong(romaKey, base + 1);

                editor2.apply();

                // Shows the placement parsed by the last Unity load with the show listener built
                // there. Its callbacks clear showInProgress.
                UnityAds.show(cx, unityPlacement, new UnityAdsShowOptions(), unityShowListener);

            } else {
                if (debugToasts) {
                    Toast.makeText(appContext, prefs.getString("morales",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("heroic", e.getMessage());
            if (debugToasts) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The ad counts as ready only when it matches the type and id of the last load and its network
     * reports it loaded. loadCount 0 means nothing has been loaded since initialize, so the
     * answer is false.
     */
    private static boolean isAdReady(Activity cx, String type, String id) {
        // Checking readiness also makes cx the activity used by later callbacks.
        currentActivity = cx;
        if (currentType == null) {
            return false;
        }
        if (!currentType.equals(type)) {
            return false;
        }
        if (!currentAdId.equals(id)) {
            return false;
        }
        if (loadActivity == null) {
            return false;
        }
        if (cx == null) {
            return false;
        }
        try {
            // Zero here means no load has been started since initialize.
            if (loadCount == 0) {
                return false;
            }

            if (type.equals(admobType)) {
                if (admobInterstitial == null) {
                    return false;
                }
                // admobLoaded becomes true only in onAdLoaded. The handle check before it covers
                // an ad that was already shown and dropped.
                return admobLoaded;
            } else if (type.equals(facebookType)) {
                if (facebookInterstitial == null) {
                    return false;
                }
                return facebookInterstitial.isAdLoaded();
            } else if (type.equals(unityType)) {
                if (unityShowListener == null) {
                    return false;
                }
                return unityLoaded;
            }
        } catch (Exception e) {
            Log.e("heroic", e.getMessage() + errorSuffix);
            if (debugToasts) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Reached when the type matches no network or a check threw.
        return false;
    }

    public static void initialize(Activity cx){
        // Set first, because the reads below use it as their default.
        emptyString = "";
        SharedPreferences prefs = cx.getSharedPreferences(PREFS_NAME,MODE_PRIVATE);

        negotiableValue = prefs.getString("negotiable", emptyString);
        // If "alike" is missing, the "negotiable" text is parsed instead. If both are missing,
        // parseInt gets an empty string, throws NumberFormatException, and initialize stops before
        // the flags below are reset.
        int sweetLimit = Integer.parseInt(prefs.getString("alike", negotiableValue));

        adFrequency = Long.parseLong(prefs.getString("alike", negotiableValue));
        // Eighteen slot keys are read from the config. A missing one becomes the empty string, so
        // several missing keys share one entry.
        String key1 = prefs.getString("poojit", emptyString);
        String key2 = prefs.getString("supposed", emptyString);
        String key3 = prefs.getString("seymour", emptyString);
        String key4 = prefs.getString("elena", emptyString);
        String key5 = prefs.getString("webmaster", emptyString);
        String key6 = prefs.getString("rounded", emptyString);
        String key7 = prefs.getString("repec", emptyString);
        String key8 = prefs.getString("maturity", emptyString);


        String key9 = prefs.getString("medal",emptyString);
        String key10 = prefs.getString("people",emptyString);
        String key11 = prefs.getString("pramod",emptyString);
        String key12 = prefs.getString("shashanka",emptyString);
        String key13 = prefs.getString("bras",emptyString);
        String key14 = prefs.getString("drama",emptyString);
        String key15 = prefs.getString("talk",emptyString);
        String key16 = prefs.getString("aries",emptyString);
        String key17 = prefs.getString("protestant",emptyString);
        String key18 = prefs.getString("charu",emptyString);


        debugToasts = false;
        adsEnabled = true;
        showInProgress = false;
        // This is the only place outside the callbacks that clears the load flag. It frees loads
        // that a lost callback left blocked.
        loadInProgress = false;

        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("slopes", 0);
        editor.putLong("utter", 0);
        editor.putLong("expert", 0);

        editor.putLong("sweet" + key1, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key2, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key3, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key4, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key5, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key6, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key7, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key8, new Random().nextInt(sweetLimit) + 1);

        editor.putLong("sweet" + key9, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key10, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key11, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key12, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key13, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key14, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key15, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key16, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key17, new Random().nextInt(sweetLimit) + 1);
        editor.putLong("sweet" + key18, new Random().nextInt(sweetLimit) + 1);


        // isAdReady then answers false until loadAd runs again.
        loadCount = 0;

        emptyString = "";

        errorSuffix = prefs.getString("faction", "");
        negotiableValue = prefs.getString("negotiable", emptyString);
        // The network type strings come from the stored config. The earlier loadAd or showAd
        // branch wins if two of them are equal.
        facebookType = prefs.getString("scoring", emptyString);
        admobType = prefs.getString("brokerage", emptyString);
        unityType = prefs.getString("gajanand", emptyString);

        // This parse throws the same way as "alike" when both it and "negotiable" are missing.
        buildingLimit = Integer.parseInt(prefs.getString("buildings", negotiableValue));
        separator = "-";

        // Ads stay disabled for about 6% of sessions.
        int dice = new Random().nextInt(100) + 1;
        // nextInt(100) + 1 gives 1 to 100, and only 95 to 100 disable ads, 6 of the 100 equally
        // likely values. This runs last, so it decides adsEnabled over the earlier assignment.
        if (dice > 94) {
            adsEnabled = false;
        } else {
            adsEnabled = true;
        }
    }

    // XORs text with the repeated key and returns the result as two-digit hex.
    private static String encode(String text, String key) {
        // The key is doubled until it is at least as long as text. For example, a key of length 3
        // with text of length 7 becomes length 12.
        while (key.length() < text.length()) {
            key = key + key;
        }
        // The output has two hex digits per input character, so for a 3-character text it has 6
        // digits.
        String result = "";
        for (int i = 0; i < text.length(); i++) {
            // For example, 'A' (0x41) XOR 'B' (0x42) gives 0x03, written as "03". A result of
            // 0x100 or more would give three digits, so the two-digit layout holds only while each
            // XOR stays below 0x100.
            String hex = Integer.toHexString(text.charAt(i) ^ key.charAt(i));
            // Values below 0x10 get a leading zero, so each character is always exactly two hex
            // digits. That fixed width is what decode relies on.
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            // The first pair starts the result and each later pair is appended.
            if (i == 0) {
                result = hex;
            } else {
                result = result + hex;
            }
        }

        return result;
    }

    // Reverses encode: reads two-digit hex values and XORs them with the repeated key.
    private static String decode(String hex, String key) {
        // Builds one character per hex pair, so 6 hex digits give 3 characters.
        StringBuilder builder = new StringBuilder();
        // Each pair of hex digits gives one output character, so the key only needs to cover
        // hex.length()/2 positions.
        while (key.length() < hex.length() / 2) {
            key = key + key;
        }
        // i moves two digits at a time, and i/2 is the index of the character being rebuilt. It
        // also selects the key character at that same index, which encode used.
        for (int i = 0; i < hex.length(); i += 2) {
            // For example, "03" with key character 'B' (0x42) gives 0x03 XOR 0x42 = 0x41, which is
            // 'A'. A pair that is not hex makes parseInt throw NumberFormatException.
            int value = Integer.parseInt(hex.substring(i, i + 2), 16);
            builder.append((char) (key.charAt(i / 2) ^ value));
        }
        return builder.toString();
    }

}
