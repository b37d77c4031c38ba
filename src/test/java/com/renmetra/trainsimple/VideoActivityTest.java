/*
 * Checks, under Robolectric, that VideoActivity plays what its launching intent names. A web
 * address goes to the VideoView as given, and a local file name is resolved under external
 * storage. The progress bar hides once the video is prepared, and the activity finishes when
 * playback completes.
 */
package com.renmetra.trainsimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.renmetra.trainingvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Drives the activity through setup (create, start, resume, made visible) with the two extras
     * it reads. In these calls video_name carries the address or file name, and video_path says
     * which of the two kinds it is.
     */
    private VideoActivity start(String name, String path) {
        Intent intent = new Intent().putExtra("video_name", name).putExtra("video_path", path);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void playsAUrlOrALocalFileAndFinishesAtTheEnd() {
        VideoActivity activity = start("http://127.0.0.1/v.mp4", "url");
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoTraining));
        assertEquals("http://127.0.0.1/v.mp4", video.getVideoPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbarVideo).getVisibility());
        // The shadow keeps the listeners the activity registered, so calling them by hand stands
        // in for the player's prepared and completed events.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressbarVideo).getVisibility());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());

        // a local file is a name under external storage
        video = shadowOf((VideoView) start("7_intro.mp4", "local").findViewById(R.id.videoTraining));
        assertEquals(Environment.getExternalStorageDirectory() + "/7_intro.mp4", video.getVideoPath());
    }
}
