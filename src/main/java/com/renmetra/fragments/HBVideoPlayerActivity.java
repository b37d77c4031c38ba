package com.renmetra.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmetra.hbsolution.R;
import com.renmetra.lib.uicontrols.HBVideoView;
import com.renmetra.lib.utils.common.ConfigTags;

/**
 * Plays what HBBaseActivity hands it, in the session that is open: a video's hbPath (the player
 * closes at the video's end), or a screen bundle of activity_type activity_video. Either way the
 * base shows the video screen (videoview_default_layout when the bundle names none).
 */
public class HBVideoPlayerActivity extends HBBaseActivity {

	public static final String VIDEO_PATH = "hbPath";

	private boolean started;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both extras are put on the intent before super.onCreate runs.
		getIntent().putExtra("keep_session", true);
		// A caller's own activity type is kept; the video type is only a default.
		if (TextUtils.isEmpty(getIntent().getStringExtra(ConfigTags.ACTIVITY_TYPE)))
			getIntent().putExtra(ConfigTags.ACTIVITY_TYPE, ConfigTags.ACTIVITY_VIDEO);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		String path = getIntent().getStringExtra(VIDEO_PATH);
		HBVideoView videoView = (HBVideoView) findViewById(R.id.hbVideoView);
		// onStart runs again each time the screen returns, and started keeps the player set up
		// only once per instance.
		if (started || TextUtils.isEmpty(path) || videoView == null)
			return;
		started = true;
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		// Null control details are passed when there is no current fragment.
		videoView.setData(path, getCurrentFragment() == null ? null : getCurrentFragment().getClsControlDetails());
	}
}
