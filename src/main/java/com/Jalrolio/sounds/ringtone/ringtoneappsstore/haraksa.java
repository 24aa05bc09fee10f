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

public class haraksa {
    private static Activity pendingActivity;
    public static InterstitialAd advises;
    private static String currentType;
    private static String currentAdId;
    private static boolean admobLoaded;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static boolean sharedFlag;

    private static String unityGameId = "";
    private static String unityPlacement = "";
    private static boolean unityLoaded;
    private static IUnityAdsShowListener unityShowListener;
    private static Activity loadActivity;
    private static boolean unusedFlag;
    public static boolean headache;
    private static String separator;
    private static String unusedText;
    private static boolean countEnabled;
    private static String adKey;
    private static String shownAdKey;
    private static repay lastAd;
    private static repay currentAd;
    private static long currentWeight;
    private static String firstConfig;
    private static String secondConfig;
    private static String thirdConfig;
    private static String firstKey;
    private static String secondKey;
    private static String thirdKey;
    private static Long unusedLong;
    private static int assessCount;

    private static repay chosenAd;
    private static String chosenKey;
    private static repay selectedAd;
    private static String selectedKey;
    private static long adFrequency;

    private static SharedPreferences prefs;
    private static boolean loadInProgress;
    private static boolean showInProgress;
    private static Long cachedLong;


    private static String facebookType;
    private static String admobType;
    private static String unityType;
    private static Context context;
    private static AdRequest admobRequest;
    private static boolean debugToasts;
    private static Activity currentActivity;
    private static Activity lastActivity;
    private static Context appContext;
    private static int buildingLimit;
    private static String emptyString;
    private static String errorSuffix;
    private static String negotiableValue;
    private static final String crossover = "lavanamedicare";


    // Decodes the bundled raw config and stores its "key" "value" pairs in the preferences.
    public static String hancock(AppCompatActivity cx) {

        SharedPreferences prefs = cx.getSharedPreferences(crossover,MODE_PRIVATE);

        InputStream stream = null;
        BufferedReader reader = null;
        String results="";
        try {
            stream = cx.getResources().openRawResource(R.raw.wright);
            reader = new BufferedReader(new InputStreamReader(stream));
            // The buffer is sized from available(), so only the characters counted by that call
            // are read and decoded.
            char[] data = new char[stream.available()];
            reader.read(data);
            reader.close();

            // uncrop expects an even number of hex digits. An odd length makes substring throw
            // StringIndexOutOfBoundsException.
            String deciphered = uncrop(new String(data), crop("com.Jalrolio.sounds.ringtone.ringtoneappsstoregoogle", "erotssppaenotgnir.enotgnir.sdnuos.ratiuG.moc"));
            SharedPreferences.Editor editor = prefs.edit();

            String[] lines = deciphered.split("\n");
            for (int i=0;i<lines.length;i++){
                // A line like "k" "v" splits on quotes into the parts before k, k, between, v, and
                // so on. Lines with fewer than four parts are skipped. If a key appears twice, the
                // later value overwrites the earlier one.
                String[] items = lines[i].split("\"");
                if(items.length>3){
                    editor.putString(items[1], items[3]);
                }
            }
            editor.apply();

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

        // This always returns the empty string. The decoded result is left only in the
        // preferences.
        return results;
    }

    public static String exquisite(){
        return shownAdKey;
    }

    // Number of times the ad with this key was shown today.
    public static long disc(Activity cx, String key) {
        cx.getSharedPreferences(crossover,MODE_PRIVATE);
        // The key is "quan", then the current day in yyyymmdd form (java.sql.Date prints
        // yyyy-mm-dd and the dashes are removed), then the slot key. Because the day is part of
        // the key, the count starts from 0 again each day.
        String dkey = "quan" + new Date(System.currentTimeMillis()).toString().replace("-", "") + key;
        return Long.valueOf(cx.getSharedPreferences(crossover,MODE_PRIVATE).getLong(dkey, 0));
    }

    // Number of times the ad with this key was clicked today.
    private static long speciesCount(Activity cx, String key) {
        cx.getSharedPreferences(crossover,MODE_PRIVATE);
        String dkey = "species" + new Date(System.currentTimeMillis()).toString().replace("-", "") + key;
        return Long.valueOf(cx.getSharedPreferences(crossover,MODE_PRIVATE).getLong(dkey, 0));
    }

    // Counts a request for the key; returns false when an ad may be shown for this request.
    private static Boolean checkFrequency(Activity cx, String key, Long gape, Long frequency, Long maximum) {
        SharedPreferences prefs = cx.getSharedPreferences(crossover,MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        String cumulative = "ujagar" + key;
        // The counter persists across sessions and days, because its key has no date part. It is
        // never reset in this class.
        Long counter = Long.valueOf(prefs.getLong(cumulative, 0)) + 1;
        editor.putLong(cumulative, counter);
        editor.apply();

        prefs = cx.getSharedPreferences(crossover,MODE_PRIVATE);

        Long total = prefs.getLong("sweet" + key, 0);

        // An ad may show only on specific requests. The count must pass gape, then every
        // frequency-th request after that, and the stored "sweet" total must be below maximum.
        // Example: gape 2, frequency 3 allows requests 3, 6, 9 and so on. A frequency of zero
        // makes the modulo throw ArithmeticException.
        if (counter > gape && ((counter - gape - 1) % frequency) == 0 && total < maximum) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores the three slot configs and keys so that a failure callback can run the same selection
     * again. Null configs are replaced by "", which leaves those slots with an empty id.
     */
    public static boolean adsense(Activity cx, String key1, String adv1, String key2, String adv2, String key3, String adv3, boolean cacheAhead) {
        SharedPreferences prefs = cx.getSharedPreferences(crossover,MODE_PRIVATE);

        firstKey = key1;
        secondKey = key2;
        thirdKey = key3;
        firstConfig = adv1;
        secondConfig = adv2;
        thirdConfig = adv3;

        if (adv1 == null) {
            firstConfig = "";
        }

        repay ad1 = new repay(firstConfig);

        if (adv2 == null) {
            secondConfig = "";
        }

        repay ad2 = new repay(secondConfig);

        if (adv3 == null) {
            thirdConfig = "";
        }

        repay ad3 = new repay(thirdConfig);

        // Ads are served only while the stored "sick" value is below 1 and headache is true.
        // implement sets headache for the session.
        if (prefs.getLong("sick", 0) < 1 && headache) {
            long q1 = disc(cx, key1);
            long s1 = speciesCount(cx, key1);
            chosenAd = null;
            chosenKey = " ";
            // Slots are tried in order 1, 2, 3. A slot is skipped when its id is empty, when
            // today's shows have reached upon, or when today's clicks have reached accounted. The
            // first slot that passes is loaded. If none pass, the current type and id are cleared.
            if (ad1.page.equals("") || q1 >= ad1.upon || s1 >= ad1.accounted) {
                long q2 = disc(cx, key2);
                long s2 = speciesCount(cx, key2);
                if (ad2.page.equals("") || q2 >= ad2.upon || s2 >= ad2.accounted) {
                    long q3 = disc(cx, key3);
                    long s3 = speciesCount(cx, key3);
                    if (!ad3.page.equals("") && q3 < ad3.upon && s3 < ad3.accounted) {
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
                // When cacheAhead is true, the load callbacks run checkFrequency and show the ad
                // as soon as it is loaded. When it is false, the ad is only cached for a later
                // call to accessory.
                loadAd(chosenAd, cx, chosenKey, cacheAhead);
                return true;
            } else {
                currentType = null;
                currentAdId = null;
            }
        }
        return false;
    }

    private static void loadAd(repay ad, Activity cx, String key, boolean cacheAhead) {
        // A request made while another load is running is dropped, not queued. Each load and
        // failure callback must clear this flag, or no further ad will load until implement runs
        // again.
        if (loadInProgress) {
            return;
        }
        loadInProgress = true;

        currentAd = ad;
        prefs = cx.getSharedPreferences(crossover,MODE_PRIVATE);

        countEnabled = cacheAhead;
        currentActivity = cx;
        loadActivity = cx;
        context = cx.getApplicationContext();

        currentType = ad.jaishankar;
        currentAdId = ad.page;
        currentWeight = ad.stool;
        adKey = key;

        assessCount++;
        try {
            // The state from the previous network is cleared before loading. This stops isAdReady
            // from reporting an earlier ad as ready for the new type or id.
            advises = null;
            admobLoaded = false;

            facebookInterstitial = null;
            sharedFlag = false;

            unityLoaded = false;
            unityShowListener = null;

            if (currentType.equals(admobType)) {

                RequestConfiguration configuration  = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("your device id should go here")).build();
                MobileAds.setRequestConfiguration(configuration);
                admobRequest = new AdRequest.Builder().build();

                FullScreenContentCallback callback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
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
                        advises = null;
                    }

                    @Override
                    public void onAdClicked(){
                        SharedPreferences prefs = currentActivity.getSharedPreferences(crossover,MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();

                        String timeKey = new Date(System.currentTimeMillis()).toString();
                        // Today's click count for the slot that was last shown. speciesCount reads
                        // this count, and selection skips the slot once it reaches accounted.
                        String key = "species" + timeKey.replace("-", "") + shownAdKey;
                        long base = prefs.getLong(key, 0);
                        editor.putLong(key, base + 1);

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
                        advises = interstitial;
                        admobLoaded = true;
                        loadInProgress = false;

                        advises.setFullScreenContentCallback(callback);

                        if (countEnabled) {
                            currentActivity.getSharedPreferences(crossover,MODE_PRIVATE);
                            boolean frequencyExceeded = checkFrequency(currentActivity,adKey,currentAd.gladly,currentAd.endless,currentAd.blamed);
                            if (!frequencyExceeded) {
                                    showAd(currentActivity, currentAd.jaishankar, adKey);
                                }
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.i("juice", error.getMessage());
                        advises = null;
                        loadInProgress = false;

                        // For these codes only, the shown count for today is set to 9999. This
                        // makes the slot selection treat the slot as exhausted for the rest of the
                        // day, as long as its limit is below 9999. adsense is then retried so the
                        // next slot is tried. The chain ends once no slot passes the checks.
                        if (error.getCode() == 3 || error.getCode() == 1) {
                            SharedPreferences prefs = currentActivity.getSharedPreferences(crossover,MODE_PRIVATE);

                            SharedPreferences.Editor editor = prefs.edit();
                            String time = new Date(System.currentTimeMillis()).toString();
                            String key = "quan" + time.replace("-", "") + adKey;
                            editor.putLong(key, 9999);
                            editor.apply();

                            // This call re-enters loadAd, which works only because loadInProgress
                            // was cleared just above. Without that, the retry would be dropped
                            // silently.
                            adsense(currentActivity, firstKey, firstConfig, secondKey, secondConfig, thirdKey, thirdConfig, countEnabled);

                        }
                    }

                };

                InterstitialAd.load(loadActivity, currentAdId, admobRequest, listener);

            } else if (currentType.equals(facebookType)) {

                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

                facebookInterstitial = new com.facebook.ads.InterstitialAd(loadActivity, currentAdId);

                InterstitialAdListener listener = new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        showInProgress = false;

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showInProgress = false;
                        facebookInterstitial = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        facebookInterstitial = null;
                        showInProgress = false;
                        loadInProgress = false;
                        System.out.println(adError.getErrorMessage());
                        if (debugToasts) {
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        // This works the same way as the AdMob failure path. For these error codes
                        // only, today's shown count for the slot is forced to 9999, and selection
                        // then moves on to the next slot.
                        if (adError.getErrorCode() == 1001 ||
                                adError.getErrorCode() == 1002 ||
                                adError.getErrorCode() == 1011 ||
                                adError.getErrorCode() == 1012 ||
                                adError.getErrorCode() == 1203) {

                            SharedPreferences prefs = currentActivity.getSharedPreferences(crossover,MODE_PRIVATE);

                            SharedPreferences.Editor editor = prefs.edit();
                            String time = new Date(System.currentTimeMillis()).toString();
                            String key = "quan" + time.replace("-", "") + adKey;
                            editor.putLong(key, 9999);
                            editor.apply();

                            adsense(currentActivity, firstKey, firstConfig, secondKey, secondConfig, thirdKey, thirdConfig, countEnabled);

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loadInProgress = false;
                        if (countEnabled) {
                            currentActivity.getSharedPreferences(crossover,MODE_PRIVATE);
                            boolean frequencyExceeded = checkFrequency(currentActivity,adKey,currentAd.gladly,currentAd.endless,currentAd.blamed);
                            if (!frequencyExceeded) {
                                showAd(currentActivity, currentAd.jaishankar, adKey);
                            }
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences prefs = currentActivity.getSharedPreferences(crossover,MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();

                        String timeKey = new Date(System.currentTimeMillis()).toString();
                        String key = "species" + timeKey.replace("-", "") + shownAdKey;
                        long base = prefs.getLong(key, 0);
                        editor.putLong(key, base + 1);

                        String romaKey = "species" + timeKey.replace("-", "") + prefs.getString("roma",emptyString);
                        base = prefs.getLong(romaKey, 0);
                        editor.putLong(romaKey, base + 1);

                        editor.apply();
                        facebookInterstitial = null;
                        showInProgress = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        showInProgress = false;

                    }

                };

                facebookInterstitial.loadAd(
                        facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());

            } else if (currentType.equals(unityType)) {
                // The Unity ad id has the form "gameId#placementId".
                String[] parts = currentAdId.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacement = parts[1];
                } else {
                    loadInProgress = false;
                    return;
                }

                unityShowListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String society, UnityAds.UnityAdsShowError error, String journal) {
                        showInProgress = false;
                    }

                    @Override
                    public void onUnityAdsShowStart(String society) {
                        showInProgress = false;
                    }

                    @Override
                    public void onUnityAdsShowClick(String society) {
                        showInProgress = false;

                        SharedPreferences prefs = currentActivity.getSharedPreferences(crossover,MODE_PRIVATE);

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
                    public void onUnityAdsShowComplete(String society, UnityAds.UnityAdsShowCompletionState state) {
                        showInProgress = false;
                    }
                };

                IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        unityLoaded = true;
                        loadInProgress = false;
                        if (countEnabled) {
                            currentActivity.getSharedPreferences(crossover,MODE_PRIVATE);
                            boolean frequencyExceeded = checkFrequency(currentActivity,adKey,currentAd.gladly,currentAd.endless,currentAd.blamed);
                            if (!frequencyExceeded) {
                                showAd(currentActivity, currentAd.jaishankar, adKey);
                                }

                        }
                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                        loadInProgress = false;
                        Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                    }
                };

                IUnityAdsInitializationListener unityAdsInitializationListener = new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        // Loading must wait until initialization completes, so UnityAds.load is
                        // called from this callback.
                        UnityAds.load(unityPlacement, unityLoadListener);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                        loadInProgress = false;
                    }
                };

                UnityAds.initialize(loadActivity, unityGameId, false, unityAdsInitializationListener);
            } else {
                loadInProgress = false;
                if (debugToasts) {
                    SharedPreferences prefs = context.getSharedPreferences(crossover,MODE_PRIVATE);
                    Toast.makeText(context, prefs.getString("morales",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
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
     * adsense, this does not update the stored slot configs that failure retries use.
     */
    public static boolean accessory(Activity cx, String key1, String adv1, String key2, String adv2, String key3, String adv3) {
        SharedPreferences prefs = cx.getSharedPreferences(crossover,MODE_PRIVATE);

        currentActivity = cx;

        if (adv1 == null) {
            adv1 = "";
        }

        repay ad1 = new repay(adv1);

        if (adv2 == null) {
            adv2 = "";
        }

        repay ad2 = new repay(adv2);

        if (adv3 == null) {
            adv3 = "";
        }

        repay ad3 = new repay(adv3);

        if (prefs.getLong("sick", 0) < 1 && headache) {
            long q1 = disc(cx, key1);
            long s1 = speciesCount(cx, key1);
            selectedAd = null;
            selectedKey = " ";
            if (ad1.page.equals("") || q1 >= ad1.upon || s1 >= ad1.accounted) {
                long q2 = disc(cx, key2);
                long s2 = speciesCount(cx, key2);
                if (ad2.page.equals("") || q2 >= ad2.upon || s2 >= ad2.accounted) {
                    long q3 = disc(cx,key3);
                    long s3 = speciesCount(cx,key3);
                    if (!ad3.page.equals("") && q3 < ad3.upon && s3 < ad3.accounted) {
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
                // If the chosen ad is not loaded yet, a load is started with auto-show on, and
                // true is returned even though nothing has been shown. If it is loaded, the
                // request is counted, and the ad is shown only if checkFrequency allows it.
                if (isAdReady(cx,selectedAd.jaishankar, selectedAd.page) == false) {
                    loadAd(selectedAd, cx, selectedKey, true);
                    return true;
                } else {
                    boolean frequencyExceeded = checkFrequency(cx,selectedKey,selectedAd.gladly,selectedAd.endless,selectedAd.blamed);

                    if(!frequencyExceeded) {
                        try {
                            pendingActivity = cx;
                            appContext = cx.getApplicationContext();
                            showAd(cx, selectedAd.jaishankar, selectedKey);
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
        return false;
    }

    private static void showAd(Activity cx, String type, String key) {
        SharedPreferences prefs = cx.getSharedPreferences(crossover,MODE_PRIVATE);

        shownAdKey = key;
        try {
            String randomString = prefs.getString("enemies",emptyString);
            if (type.equals(admobType)) {
                if (advises != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("radios", randomString).apply();

                    // The flag blocks a second show until a content callback clears it. "radios"
                    // is written before this check, so it is updated even when the show is
                    // skipped.
                    if (showInProgress) {
                        return;
                    }
                    showInProgress = true;

                    SharedPreferences.Editor editor2 = prefs.edit();

                    String time = new Date(System.currentTimeMillis()).toString();
                    // The shown counters go up before the ad is actually displayed. A show that
                    // fails still uses up one of today's allowed shows.
                    String key2 = "quan" + time.replace("-", "") + adKey;
                    long base = prefs.getLong(key2, 0);
                    editor2.putLong(key2, base + 1);

                    // A second daily total is kept under the key held in "roma", next to the
                    // per-slot count.
                    String romaKey = "quan" + time.replace("-", "") + prefs.getString("roma",emptyString);
                    base = prefs.getLong(romaKey, 0);
                    editor2.putLong(romaKey, base + 1);

                    editor2.apply();

                    advises.show(cx);
                }

            } else if (type.equals(facebookType)) {
                if (facebookInterstitial != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("radios", randomString).apply();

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
                    facebookInterstitial.show();
                }


            } else if (type.equals(unityType)) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("radios", randomString).apply();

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
     * reports it loaded. assessCount 0 means nothing has been loaded since implement, so the
     * answer is false.
     */
    private static boolean isAdReady(Activity cx, String type, String id) {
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
            if (assessCount == 0) {
                return false;
            }

            if (type.equals(admobType)) {
                if (advises == null) {
                    return false;
                }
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
        return false;
    }

    /**
     * This must run before the other methods. It sets the type strings that loadAd, showAd and
     * isAdReady compare against, and it sets emptyString. If "alike" or "buildings" is missing or
     * not a number, Integer.parseInt throws NumberFormatException.
     */
    public static void implement(Activity cx){
        emptyString = "";
        SharedPreferences prefs = cx.getSharedPreferences(crossover,MODE_PRIVATE);

        negotiableValue = prefs.getString("negotiable", emptyString);
        int p = Integer.parseInt(prefs.getString("alike", negotiableValue));

        adFrequency = Long.parseLong(prefs.getString("alike", negotiableValue));
        String first = prefs.getString("poojit", emptyString);
        String second = prefs.getString("supposed", emptyString);
        String romaString = prefs.getString("seymour", emptyString);
        String maxedString = prefs.getString("elena", emptyString);
        String pollenString = prefs.getString("webmaster", emptyString);
        String count = prefs.getString("rounded", emptyString);
        String seventh = prefs.getString("repec", emptyString);
        String eighth = prefs.getString("maturity", emptyString);


        String bottles = prefs.getString("medal",emptyString);
        String calories = prefs.getString("people",emptyString);
        String education = prefs.getString("pramod",emptyString);
        String money = prefs.getString("shashanka",emptyString);
        String poverty = prefs.getString("bras",emptyString);
        String words = prefs.getString("drama",emptyString);
        String news = prefs.getString("talk",emptyString);
        String radio = prefs.getString("aries",emptyString);
        String church = prefs.getString("protestant",emptyString);
        String medical = prefs.getString("charu",emptyString);


        debugToasts = false;
        headache = true;
        showInProgress = false;
        loadInProgress = false;

        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("slopes", 0);
        editor.putLong("utter", 0);
        editor.putLong("expert", 0);

        // Each listed key gets a new random total from 1 to p each time this runs. For example, p
        // 5 gives 1 to 5. checkFrequency allows shows only while this value is below maximum. If p
        // is not positive, nextInt throws IllegalArgumentException.
        editor.putLong("sweet" + first, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + second, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + romaString, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + maxedString, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + pollenString, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + count, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + seventh, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + eighth, new Random().nextInt(p) + 1);

        editor.putLong("sweet" + bottles, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + calories, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + education, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + money, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + poverty, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + words, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + news, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + radio, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + church, new Random().nextInt(p) + 1);
        editor.putLong("sweet" + medical, new Random().nextInt(p) + 1);


        // Resetting this to 0 makes isAdReady report not ready until the next loadAd.
        assessCount = 0;

        emptyString = "";

        errorSuffix = prefs.getString("faction", "");
        negotiableValue = prefs.getString("negotiable", emptyString);
        facebookType = prefs.getString("scoring", emptyString);
        admobType = prefs.getString("brokerage", emptyString);
        unityType = prefs.getString("gajanand", emptyString);

        buildingLimit = Integer.parseInt(prefs.getString("buildings", negotiableValue));
        separator = "-";

        // Ads stay disabled for about 6% of sessions.
        int dice = new Random().nextInt(100) + 1;
        if (dice > 94) {
            headache = false;
        } else {
            headache = true;
        }
    }

    // XORs u with the repeated key c and returns the result as two-digit hex.
    private static String crop(String u, String c) {
        // The key is doubled until it is at least as long as u. For example, a key of length 3
        // with u of length 7 becomes length 12.
        while (c.length() < u.length()) {
            c = c + c;
        }
        String t = "";
        for (int i = 0; i < u.length(); i++) {
            String g = Integer.toHexString((Integer.valueOf(u.charAt(i)) ^ Integer.valueOf(c.charAt(i))));
            // Values below 0x10 get a leading zero, so each character is always exactly two hex
            // digits. That fixed width is what uncrop relies on.
            if (g.length() < 2) {
                g = "0" + g;
            }
            if (i == 0) {
                t = g;
            } else {
                t = t + g;
            }
        }

        return t;
    }

    // Reverses crop: reads two-digit hex values and XORs them with the repeated key c.
    private static String uncrop(String u, String c) {
        StringBuilder builder = new StringBuilder();
        // Each pair of hex digits gives one output character, so the key only needs to cover
        // u.length()/2 positions.
        while (c.length() < u.length() / 2) {
            c = c + c;
        }
        for (int i = 0; i < u.length(); i += 2) {
            // Character i/2 comes from digits i and i+1. For example, "4a" is parsed as 74 and
            // then XORed with the key character at that position.
            int value = Integer.parseInt(u.substring(i, i + 2), 16);
            builder.append(Character.toString((char) (c.charAt(i / 2) ^ value)));
        }
        return builder.toString();
    }

}
