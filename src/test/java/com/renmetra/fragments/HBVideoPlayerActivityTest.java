/*
 * Starts HBVideoPlayerActivity with a url source and a path. It checks that the video view got
 * that path and was started, and that completing playback finishes the activity.
 */
package com.renmetra.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renmetra.hbsolution.R;
import com.renmetra.lib.uicontrols.HBVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class HBVideoPlayerActivityTest {

    @Test
    public void thePlayerPlaysThePathItIsHandedAndClosesAtTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HBVideoPlayerActivity.class)
                .putExtra("hbVideoSource", "url").putExtra("hbPath", "http://127.0.0.1/chapter.mp4");
        HBVideoPlayerActivity activity = Robolectric.buildActivity(HBVideoPlayerActivity.class, intent).setup().get();
        // Robolectric's video view shadow records the path and the play state.
        ShadowVideoView video = shadowOf((HBVideoView) activity.findViewById(R.id.hbVideoView));
        assertEquals("http://127.0.0.1/chapter.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Calls the completion listener the activity set on the view, as the player would at the
        // end of the video.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }
}
