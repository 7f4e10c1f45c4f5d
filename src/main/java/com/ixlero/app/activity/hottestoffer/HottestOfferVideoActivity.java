/*
 * Plays the video whose address arrives in the "VideoLink" extra on a full page with standard
 * media controls, and closes when playback ends. Playback starts only when the network check
 * passes. Otherwise a dialog is shown on the application's front activity, and its OK button
 * closes this screen through onCompletion.
 */
package com.ixlero.app.activity.hottestoffer;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.R;
import com.ixlero.app.activity.AndroidProjectFrameworkActivity;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.util.NetworkConnective;

//A full page Activity without applying the MainTabActivity
//Current Activity implements the MediaPlayer.OnCompletionListener

public class HottestOfferVideoActivity extends AndroidProjectFrameworkActivity implements MediaPlayer.OnCompletionListener {
	private VideoView video;
	private MediaController mediaController;
	private String path = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		path = getIntent().getStringExtra("VideoLink");

		setContentView(R.layout.activity_hottest_offer_video_layout);

		Uri uri = Uri.parse(path);
		video = (VideoView) findViewById(R.id.hottest_offer_video_view);
		video.setVideoURI(uri);

		mediaController = new MediaController(this);
		// The controller and the view are wired both ways, so the controller's buttons drive this
		// VideoView.
		mediaController.setMediaPlayer(video);
		video.setMediaController(mediaController);
		video.requestFocus();

		// With this listener registered, reaching the end of the video calls onCompletion, which
		// finishes the activity.
		video.setOnCompletionListener(this);
		
		if (NetworkConnective.checkNetwork(this)) {
			video.start();
		} else {
			String postBtnLabel = "OK";
			DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() 
			{ 
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{ 
					// onCompletion ignores its argument, so passing null ends the activity just as
					// a finished video does.
					onCompletion(null);
				} 
			}; 
			GeneralServiceFactory.getAlertDialogService().makeNativeDialog
					(AndroidProjectApplication.application.getFrontActivity(), null, "No Network Connection",  postBtnLabel, positiveListener, null, null, true, false);
		}
	}
	
	/**
	 * Routines to perform when the video completes playing
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}
	
	/*
	 * All activities extending AndroidProjectFrameworkActivity need to do this - notify the activity that the server database has updated
	 */
	@Override
	public void databaseUpdated()
	{
	}
}
