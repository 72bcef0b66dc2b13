/*
 * Plays the lesson four screen on a fixed schedule posted to paHandler: open() at 500 ms,
 * sound_joorab at 1000 ms, and a swap from the first picture to the second at 5500 ms. When the
 * sound finishes, the screen waits 1500 ms and replaces the task with ActivityLessonFourEx. The
 * back image raises stopPa, clears paHandler and returns to ActivityPooshesh. onPause and onResume
 * keep G.effectPlayer in step with the screen.
 */
package com.zalvoria.kids.HijabGirls.Lessons;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityLessonFour extends ActivityEnhance {
	/**
	 * All timed steps go through this one Handler, so the back image can cancel every pending step
	 * with a single call.
	 */
	private Handler paHandler;
	/**
	 * Read by the sound step at 1000 ms; once the back image sets it, that step plays nothing.
	 */
	private boolean stopPa;
	/**
	 * Empty, so the system back key does nothing here.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seven);
		G.context = this;
		G.currentActivity = this;
		initSharedViews();
		stopPa= false;
		// Nulled so onPause and onResume skip the player until sound_joorab starts.
		G.effectPlayer = null;
		G.mplayer= null;
		paHandler = new Handler();
		
		final ImageView imgMoo1 = findViewById(R.id.imgPic1);
		final ImageView imgMoo2 = findViewById(R.id.imgPic2);
		TextView t1 = findViewById(R.id.imgM);
		TextView t2 = findViewById(R.id.imgM1);
		TextView t3 = findViewById(R.id.imgM2);
		LinearLayout ly = findViewById(R.id.ly);
		LinearLayout llMatn = findViewById(R.id.llMatn);
		LinearLayout llcadr = findViewById(R.id.llcadr);

		// Label size is 2.6% of screen width in pixels; for example, 0.026 * 720 = 18.72 px on a
		// 720 px wide screen.
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026F);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026F);
		t3.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026F);

		paHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				open();
			}
		}, 500);

		paHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (stopPa == false) {
					G.playEffectPlayer(R.raw.sound_joorab);
					
					// The listener is attached to the player left in G.effectPlayer by the play
					// call just above, so it fires when sound_joorab ends.
					G.effectPlayer.setOnCompletionListener(new OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mediaPlayer) {
							
							// With a sound of d ms started at 1000 ms, the exercise screen opens
							// at about 2500 + d ms.
							paHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									Intent i = new Intent(G.context, ActivityLessonFourEx.class);
									i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

									finish();
									overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
									startActivity(i);
								}
							}, 1500);
						}
					});
					
				}

			}

		}, 1000);

		// At 5500 ms the first picture is hidden and the second shown, each started on a shared
		// animation object from Animations.
		paHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				imgMoo1.startAnimation(Animations.fade_in);
				imgMoo1.setVisibility(View.INVISIBLE);

				imgMoo2.startAnimation(Animations.fade_out);
				imgMoo2.setVisibility(View.VISIBLE);

			}

		}, 5500);
		
		// The back image side is widthScreen / 15 and integer division drops any remainder: 720 /
		// 15 = 48 px.
		int width = widthScreen / 15;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, width);

		ImageView imageViewBack = findViewById(R.id.img_Back);
		params.setMargins(5, 5, 5, 5);
		imageViewBack.setLayoutParams(params);

		imageViewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				G.playEffectPlayer(R.raw.click);

				stopPa= true;

				Intent i = new Intent(G.context, ActivityPooshesh.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

				finish();
				// Removes all queued steps, so the picture swap and any transition already queued
				// do not run after this screen finishes.
				paHandler.removeCallbacksAndMessages(null);
				overridePendingTransition(R.anim.enter_down, R.anim.exit_down);
				startActivity(i);
					
				
			}
		});

	}


	@Override
	protected void onPause() {

		super.onPause();
		// Pauses only a sound that is playing at the moment the screen loses the foreground.
		if ((G.effectPlayer != null) && (G.effectPlayer.isPlaying() == true)) {

			pausePlayer(G.effectPlayer);

		}
	}

	@Override
	public void onResume() {

		super.onResume();

		// Any non-null player is handed to resumePlayer.
		if (G.effectPlayer != null) {

			resumePlayer(G.effectPlayer);

		}
	}
	
}
