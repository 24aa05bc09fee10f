/*
 * Tests the tusharsuvra detail screen, launched with the extras "Bell.ogg" and "3KB". setUp makes
 * every media source 1000 ms long and puts MediaStoreProvider behind the "media" authority, so
 * ringtone rows the app inserts can be read back. Write-settings access is switched through
 * AppOpsManager. Each click idles the main looper, so posted work has run before the checks.
 * Clicking default_ringtone either sets the tone and shows a result dialog, or opens the
 * write-settings screen for a result; that result then decides between a retry and an explaining
 * alert. At SDK P and below, a storage permission request comes first.
 */
package com.Jalrolio.sounds.ringtone.ringtoneappsstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/** The detail screen tusharsuvra, its ringtone setting and the result dialog. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Expected toast text whenever write settings stays refused.
     */
    private static final String DENIED = "Write Setting Permission Denied !";
    private MediaStoreProvider media;
    private tusharsuvra activity;

    @Before
    public void setUp() {
        // MediaInfo(1000, 0) means a 1000 ms duration with no preparation delay, so idling 2 s
        // reaches the end of playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // "media" is MediaStore's authority, so the app's inserts land here; tests look rows up
        // with row(uri).
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tusharsuvra.class)
                .putExtra("ringtone_title", "Bell.ogg").putExtra("ringtone_size", "3KB");
        // setup() drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(tusharsuvra.class, intent).setup().get();
    }

    private void allowWriteSettings(boolean allowed) {
        // MODE_ERRORED makes the write-settings check fail; MODE_ALLOWED makes it pass.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private void click(View view) {
        view.performClick();
        // Runs the handlers the click posted, such as showing a dialog, before any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int icon() {
        // Returns the drawable resource id the play icon was created from.
        return shadowOf(((ImageView) activity.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources on an existing variable closes the stream after reading.
        try (in) {
            return in.readAllBytes();
        }
    }

    /** The default ringtone is the row that the app inserted, and holds the asset's bytes. */
    private void assertRingtoneSet() throws Exception {
        // The default ringtone URI must point to a provider row marked IS_RINGTONE, stored under
        // this relative path.
        Uri tone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        assertTrue(media.row(tone).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertEquals("Music/Ringtone Store", media.row(tone).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Bytes read through the ringtone URI must equal the packaged asset.
        assertArrayEquals(read(activity.getAssets().open("cholan/Bell.ogg")),
                read(activity.getContentResolver().openInputStream(tone)));
        assertEquals("wavelength Ringtone Set Success",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description)).getText().toString());
    }

    private ShadowActivity.IntentForResult assertSettingsScreenOpened() {
        // Each call takes the next queued intent, so a second call sees a later launch.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), next.intent.getDataString());
        return next;
    }

    private Dialog resultDialog(boolean rate) throws Exception {
        // showResultDialog is private; it is looked up by its (String, boolean, String, String)
        // signature.
        Method showResultDialog = tusharsuvra.class.getDeclaredMethod("showResultDialog", String.class, boolean.class, String.class, String.class);
        showResultDialog.setAccessible(true);
        showResultDialog.invoke(activity, "done", rate, activity.getString(R.string.rate_msg), activity.getString(R.string.more_msg));
        return ShadowDialog.getLatestDialog();
    }

    private String details() {
        // Market-scheme links are expected first; storeLinksOpenTheMarketOrElseTheWeb covers the
        // web fallback.
        return "market://details?id=" + activity.getPackageName();
    }

    private String search() {
        return "market://search?q=pub:" + activity.getString(R.string.developerName);
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void showsTheRingtoneAndPlaysIt() {
        assertEquals("Bell.ogg", ((TextView) activity.findViewById(R.id.Ringtone_title)).getText().toString());
        assertEquals("3KB", ((TextView) activity.findViewById(R.id.Ringtone_size)).getText().toString());
        click(activity.findViewById(R.id.play));
        // getPlayer exposes the activity's current player, or null once stopped.
        MediaPlayer player = activity.getPlayer();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_round_stop, icon());

        click(activity.findViewById(R.id.play));
        assertNull(activity.getPlayer());
        // END is the state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(R.drawable.ic_round_play, icon());
    }

    @Test
    public void completionResetsThePlayer() {
        click(activity.findViewById(R.id.play));
        // Two seconds is past the 1000 ms clip, so the completion handler has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.getPlayer());
        assertEquals(R.drawable.ic_round_play, icon());
    }

    @Test
    public void backReleasesThePlayerAndUpCloses() {
        click(activity.findViewById(R.id.play));
        MediaPlayer player = activity.getPlayer();
        // Back must release the player and finish the activity.
        activity.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(activity.getPlayer());
        assertTrue(activity.isFinishing());

        // Built without extras. The action bar still shows, and Up (android.R.id.home) finishes
        // the screen.
        tusharsuvra other = Robolectric.buildActivity(tusharsuvra.class).setup().get();
        assertTrue(other.getSupportActionBar().isShowing());
        other.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(other.isFinishing());
    }

    @Test
    public void setsTheDefaultRingtoneWhenAllowed() throws Exception {
        allowWriteSettings(true);
        click(activity.findViewById(R.id.default_ringtone));
        assertRingtoneSet();
    }

    @Test
    public void onAndroid9AndBelowTheToneIsCopiedToMusicFirst() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static, so it is forced to P here and restored in finally for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            // Registers an ogg MIME mapping so a type lookup by file extension finds one.
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("ogg", "audio/ogg");
            allowWriteSettings(true);
            click(activity.findViewById(R.id.default_ringtone));
            // With settings allowed, the click first asks for storage rather than setting the
            // tone.
            assertEquals(tusharsuvra.WRITE_EXTERNAL_STORAGE_PERMISSION_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The arrays are empty, yet the tone is expected to be set: the outcome follows the
            // granted permission.
            activity.onRequestPermissionsResult(tusharsuvra.WRITE_EXTERNAL_STORAGE_PERMISSION_CODE, new String[0], new int[0]);
            Uri tone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
            // At this SDK the row's DATA column holds the copied file's path.
            File file = new File(media.row(tone).getAsString(MediaStore.MediaColumns.DATA));
            assertEquals(new File(Environment.getExternalStoragePublicDirectory("Music/Ringtone Store"), "Bell.ogg"), file);
            assertArrayEquals(read(activity.getAssets().open("cholan/Bell.ogg")), read(new FileInputStream(file)));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void refusedThenAllowedOnReturnAppliesThePendingTone() throws Exception {
        // Refused: the settings screen opens and no ringtone is set yet.
        allowWriteSettings(false);
        click(activity.findViewById(R.id.default_ringtone));
        ShadowActivity.IntentForResult settings = assertSettingsScreenOpened();
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));

        allowWriteSettings(true);
        // Returning with access now allowed must apply the tone chosen before the settings screen
        // opened.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertRingtoneSet();
    }

    @Test
    public void storageGrantedStillKeepsThePendingTone() throws Exception {
        // Storage already granted must not skip the write-settings round trip or lose the pending
        // tone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        allowWriteSettings(false);
        click(activity.findViewById(R.id.default_ringtone));
        allowWriteSettings(true);
        shadowOf(activity).receiveResult(assertSettingsScreenOpened().intent, Activity.RESULT_OK, null);
        assertRingtoneSet();
    }

    @Test
    public void refusedOnReturnExplainsWithCancelAndGoToSettings() {
        allowWriteSettings(false);
        click(activity.findViewById(R.id.default_ringtone));
        ShadowActivity.IntentForResult settings = assertSettingsScreenOpened();

        // Returning while still refused shows an alert. Its positive button closes it, shows the
        // DENIED toast and starts nothing.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_write_settings), shadowOf(alert).getMessage().toString());
        click(alert.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(alert.isShowing());
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A second refused return offers a negative "go to settings" button, which reopens the
        // settings screen.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.goToSettings), alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        click(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(alert.isShowing());
        assertSettingsScreenOpened();
    }

    @Test
    public void storagePermissionAnswers() throws Exception {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        allowWriteSettings(false);
        click(activity.findViewById(R.id.default_ringtone));
        // Storage results show as granted, but write settings is still refused, so the DENIED
        // toast wins.
        activity.onRequestPermissionsResult(tusharsuvra.WRITE_EXTERNAL_STORAGE_PERMISSION_CODE, storage, new int[]{0, 0});
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());

        allowWriteSettings(true);
        // Results of -1 mean denied, giving the storage toast.
        activity.onRequestPermissionsResult(tusharsuvra.WRITE_EXTERNAL_STORAGE_PERMISSION_CODE, storage, new int[]{-1, -1});
        assertEquals("Write Storage Permission Denied !", ShadowToast.getTextOfLatestToast());
        // A write-settings result with access allowed leads back to a storage request.
        activity.onRequestPermissionsResult(tusharsuvra.WRITE_SETTING_PERMISSION_CODE, new String[0], new int[0]);
        assertEquals(tusharsuvra.WRITE_EXTERNAL_STORAGE_PERMISSION_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(tusharsuvra.WRITE_EXTERNAL_STORAGE_PERMISSION_CODE, storage, new int[]{0, 0});
        assertRingtoneSet();
    }

    @Test
    public void resultDialogLinksToTheStore() {
        allowWriteSettings(true);
        click(activity.findViewById(R.id.default_ringtone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog decides for itself whether to ask for a rating. The rating bar's visibility
        // tells the test which link to expect: details page when rating, publisher search
        // otherwise.
        boolean rate = dialog.findViewById(R.id.rattingBar).getVisibility() == View.VISIBLE;
        click(dialog.findViewById(R.id.moreApps));
        assertFalse(dialog.isShowing());
        assertEquals(rate ? details() : search(), nextStarted());
    }

    @Test
    public void resultDialogVariants() throws Exception {
        for (boolean rate : new boolean[]{true, false}) {
            // Both variants are forced through reflection, since a normal flow shows only one.
            Dialog dialog = resultDialog(rate);
            assertEquals(rate ? View.VISIBLE : View.GONE, dialog.findViewById(R.id.rattingBar).getVisibility());
            assertEquals(activity.getString(rate ? R.string.rate_msg : R.string.more_msg),
                    ((TextView) dialog.findViewById(R.id.rateOrMoreAppsText)).getText().toString());
            TextView button = dialog.findViewById(R.id.moreApps);
            assertEquals(rate ? "Rate us" : "More Apps", button.getText().toString());
            click(button);
            assertFalse(dialog.isShowing());
            assertEquals(rate ? details() : search(), nextStarted());
        }
    }

    /** Closing the result dialog shows slot 11's interstitial and counts it for today. */
    @Test
    public void closingTheResultDialogShowsTheAd() throws Exception {
        allowWriteSettings(true);
        // Ads are switched on here because the flag is static.
        InterstitialAds.adsEnabled = true;
        click(activity.findViewById(R.id.default_ringtone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.close));
        assertFalse(dialog.isShowing());
        // Showing uses up the loaded AdMob interstitial, leaving the field null.
        assertNull(InterstitialAds.admobInterstitial);
        assertEquals(1, InterstitialAds.shownToday(activity, "11"));
        // The show counts both for slot 11 and under the key stored as "roma".
        assertEquals(1, InterstitialAds.shownToday(activity, activity.getSharedPreferences("lavanamedicare", 0).getString("roma", "")));

        dialog = resultDialog(false);
        // The corner button also closes the dialog and shows an ad, with no other activity
        // started; slot 11 reaches 2.
        click(dialog.findViewById(R.id.close_corner));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, InterstitialAds.shownToday(activity, "11"));
    }

    @Test
    public void storeLinksOpenTheMarketOrElseTheWeb() {
        click(activity.findViewById(R.id.rate_us));
        assertEquals(details(), nextStarted());
        click(activity.findViewById(R.id.more_apps));
        assertEquals(search(), nextStarted());

        // With checkActivities on, startActivity throws when nothing resolves the intent. Market
        // links then fail, and the web URLs registered below are expected instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String details = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        String search = "https://play.google.com/store/search?q=pub:" + activity.getString(R.string.developerName);
        for (String web : new String[]{details, search}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "browser.Browser";
            // Only these web URLs resolve, to a stub browser activity.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        }
        click(activity.findViewById(R.id.rate_us));
        assertEquals(details, nextStarted());
        click(activity.findViewById(R.id.more_apps));
        assertEquals(search, nextStarted());
    }
}
