package com.renmetra.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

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
        ShadowVideoView video = shadowOf((HBVideoView) activity.findViewById(R.id.hbVideoView));
        assertEquals("http://127.0.0.1/chapter.mp4", video.getVideoPath());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theVideoViewPlaysTheDataSetOnIt() {
        ViewGroup screen = (ViewGroup) LayoutInflater.from(Robolectric.buildActivity(android.app.Activity.class).setup().get())
                .inflate(R.layout.videoview_default_layout, null);
        HBVideoView view = (HBVideoView) screen.findViewById(R.id.hbVideoView);
        view.setData("/sdcard/7_intro.mp4", null);
        assertEquals("/sdcard/7_intro.mp4", shadowOf(view).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        assertEquals("/sdcard/7_intro.mp4", view.getData());
    }
}
