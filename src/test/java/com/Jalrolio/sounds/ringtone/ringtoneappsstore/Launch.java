package com.Jalrolio.sounds.ringtone.ringtoneappsstore;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (mvn -B test -Dtest=Launch): Robolectric creates the launcher activity hobbies,
 * and each row that its list shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        hobbies activity = Robolectric.buildActivity(hobbies.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.ringtone_title)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.ringtone_size)).getText());
        }
    }
}
