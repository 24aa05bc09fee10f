/*
 * Drives the launcher activity hobbies under Robolectric and checks its list: three asset rows
 * with titles, sizes and play icons, the private size-label rounding, playback started and stopped
 * through each row's play icon with one player alive at a time, and the setting icon opening
 * tusharsuvra for that ringtone. Each test gets a fresh, fully set-up activity from setUp, and the
 * row helpers let the main looper idle first, so clicks and posted updates have landed before any
 * view is read.
 */
package com.Jalrolio.sounds.ringtone.ringtoneappsstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.time.Duration;

/** The launcher's list (hobbies), its previews and opening a ringtone (RingtoneAdapter). */
@RunWith(RobolectricTestRunner.class)
public class ListTest {
    private ActivityController<hobbies> controller;
    private hobbies activity;

    @Before
    public void setUp() {
        // Every media source is taken as a 1000 ms clip that is ready at once (duration, then
        // preparation delay), so players prepare without real audio and onePlayerAtATime can run a
        // clip to its end by idling two seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(hobbies.class).setup();
        activity = controller.get();
    }

    private View row(int position) {
        // Pending layout and adapter updates run first; a position not yet laid out would give a
        // null holder here and fail with NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int icon(int position) {
        // Compares by the resource the drawable was created from, so equality with an R.drawable
        // id shows which icon the row carries.
        return shadowOf(((ImageView) row(position).findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int position, int id) {
        row(position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEachAssetWithItsSize() {
        assertEquals(3, activity.getAdapter().getItemCount());
        String[][] rows = {{"Beep.ogg", "7KB"}, {"Bell.ogg", "3KB"}, {"Chime.ogg", "4KB"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(i, R.id.ringtone_title));
            assertEquals(rows[i][1], text(i, R.id.ringtone_size));
            assertEquals(R.drawable.ic_round_play, icon(i));
        }
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
        // ShadowCloseGuard collects warnings for resources dropped without being closed; none of
        // them may name a missing close call.
        assertTrue(ShadowCloseGuard.getErrors().stream().noneMatch(open -> open.getMessage().contains("'close'")));
    }

    @Test
    public void sizeLabels() throws Exception {
        // The expectations fix the rounding: 1_023_999 bytes is 1023KB, 1_024_000 is exactly
        // 1024KB and the first value shown in MB, and 2_500_000 (2500KB) rounds down to 2MB.
        Method sizeLabel = hobbies.class.getDeclaredMethod("sizeLabel", long.class);
        sizeLabel.setAccessible(true);
        assertEquals("500KB", sizeLabel.invoke(activity, 500_000L));
        assertEquals("1023KB", sizeLabel.invoke(activity, 1_023_999L));
        assertEquals("1MB", sizeLabel.invoke(activity, 1_024_000L));
        assertEquals("2MB", sizeLabel.invoke(activity, 2_500_000L));
    }

    @Test
    public void playIconPlaysAndStops() {
        tap(0, R.id.play);
        RingtoneAdapter adapter = activity.getAdapter();
        MediaPlayer player = adapter.getPlayer();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_round_stop, icon(0));

        tap(0, R.id.play);
        assertNull(adapter.getPlayer());
        // END is the state a released player reaches, so the second tap must release the player,
        // not merely pause it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(R.drawable.ic_round_play, icon(0));
    }

    @Test
    public void onePlayerAtATime() {
        tap(0, R.id.play);
        RingtoneAdapter adapter = activity.getAdapter();
        MediaPlayer first = adapter.getPlayer();
        tap(2, R.id.play);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = adapter.getPlayer();
        assertTrue(second.isPlaying());
        assertEquals(R.drawable.ic_round_play, icon(0));
        assertEquals(R.drawable.ic_round_stop, icon(2));

        // Two seconds outlasts the 1000 ms clip from setUp, so completion fires and the adapter
        // must clear its player and icon by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(adapter.getPlayer());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertEquals(R.drawable.ic_round_play, icon(2));

        tap(1, R.id.play);
        MediaPlayer playing = adapter.getPlayer();
        // Pausing and stopping the activity must also release whatever is playing and reset the
        // playing position to -1.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertNull(adapter.getPlayer());
        assertEquals(-1, adapter.getPlayingPosition());
    }

    @Test
    public void settingIconStopsAndOpensTheRingtone() {
        tap(1, R.id.play);
        tap(1, R.id.setting);
        assertNull(activity.getAdapter().getPlayer());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(tusharsuvra.class.getName(), next.getComponent().getClassName());

        tusharsuvra detail = Robolectric.buildActivity(tusharsuvra.class, next).setup().get();
        assertEquals("Bell.ogg", ((TextView) detail.findViewById(R.id.Ringtone_title)).getText().toString());
        assertEquals("3KB", ((TextView) detail.findViewById(R.id.Ringtone_size)).getText().toString());
    }
}
