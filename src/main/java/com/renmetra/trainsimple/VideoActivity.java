/*
 * Plays one video chosen by two intent extras: video_path selects the source mode and video_name
 * gives the file or address. onCreate wires a MediaController and posts message 1. The handler
 * then sets the path, starts playback, hides the progress bar once the player is prepared, and
 * finishes the activity when playback completes.
 */
package com.renmetra.trainsimple;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.renmetra.trainingvideo.R;

public class VideoActivity extends Activity{

	VideoView video_view;
	ProgressBar progressbar;
	String video_name;
	String video_path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video);
		
		video_view = (VideoView) findViewById(R.id.videoTraining);
		progressbar = (ProgressBar) findViewById(R.id.progressbarVideo);
		
		// getExtras() is dereferenced directly, so the activity must be launched with both extras
		// present.
		video_name = getIntent().getExtras().getString("video_name");
		video_path = getIntent().getExtras().getString("video_path");
		
		MediaController mediaController = new MediaController(VideoActivity.this);
		mediaController.setAnchorView(video_view);
		video_view.setMediaController(mediaController);
		// A Handler built with no Looper uses the creating thread's looper. The path setup
		// therefore runs after onCreate returns.
		handler.sendEmptyMessage(1);
		
	}
	
Handler handler = new Handler(){
		
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				// "local" resolves the name against external storage, for example "a.mp4" becomes
				// "<storage root>/a.mp4". "url" passes the name unchanged, and any other mode sets
				// no path.
				if(!TextUtils.isEmpty(video_path) && video_path.equalsIgnoreCase("local")){
					video_view.setVideoPath(Environment.getExternalStorageDirectory()+"/"+video_name);
				}
				else if(!TextUtils.isEmpty(video_path) && video_path.equalsIgnoreCase("url")){
					video_view.setVideoPath(video_name);
				}
				
				video_view.requestFocus();
				video_view.start();
				
				video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					public void onPrepared(MediaPlayer mp) {
						if(progressbar != null){
							progressbar.setVisibility(View.GONE);
						}
					}
				});

				// Finishing on completion closes the activity as soon as playback ends.
				video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					public void onCompletion(MediaPlayer mp) {
						finish();
					}
				});
			}
		}
	};
}
