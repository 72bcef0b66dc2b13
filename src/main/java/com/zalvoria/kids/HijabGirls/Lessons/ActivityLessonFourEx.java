/*
 * Runs the exercise after lesson four. At 1000 ms it plays the kodam sound and sets up a tap
 * handler on the first picture. A tap disables and hides that picture, shows the second, hides t1
 * and llcadr, and plays sound_dast and affarin. When sound_dast ends it calls close() and opens
 * ActivityPooshesh 1500 ms later. onPause and onResume pause and resume G.effectPlayer with the
 * screen.
 */
package com.zalvoria.kids.HijabGirls.Lessons;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Learn.ActivityPooshesh;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityLessonFourEx extends ActivityEnhance {
	private Handler paHandler;
	private boolean stopPa;
	/**
	 * Empty, so the system back key cannot leave the exercise.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eight);
		G.context = this;
		G.currentActivity = this;
		initSharedViews();
		stopPa= false;
		// Cleared so the lifecycle checks below do nothing until a sound plays here.
		G.effectPlayer = null;
		G.mplayer= null;
		paHandler = new Handler();
		
		final ImageView imgPic1 = findViewById(R.id.imgPic1);
		final ImageView imgPic2 = findViewById(R.id.imgPic2);
		final TextView t1 = findViewById(R.id.imgMooGameMatn1);

		// Text scales with width: 1080 * 0.033 = 35.64 px on a 1080 px wide screen.
		t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.033F);

		loadl.setVisibility(View.INVISIBLE);
        loadr.setVisibility(View.INVISIBLE);

		paHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (stopPa == false) {



						G.playEffectPlayer(R.raw.kodam);

						// Set up only after the 1000 ms delay, so earlier taps are ignored.
						imgPic1.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								stopPa = true;
								G.playMplayer(R.raw.click);
								imgPic1.setVisibility(View.INVISIBLE);
								imgPic2.setVisibility(View.VISIBLE);
								// Disabled right after the tap so the completion chain, and with
								// it the transition, is scheduled only once.
								imgPic1.setEnabled(false);
								t1.setVisibility(View.INVISIBLE);
								llcadr.setVisibility(View.INVISIBLE);
								llcadr.setAnimation(Animations.fade_in);
								G.playEffectPlayer(R.raw.sound_dast);
								G.playMplayer(R.raw.affarin);
								shutdown = false;
								rl = findViewById(R.id.my_relative_layout);

								// Set after sound_dast starts, on the player that call left in
								// G.effectPlayer, so the transition follows the end of that sound.
								G.effectPlayer.setOnCompletionListener(new OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mediaPlayer) {
										close();
										// The next screen appears 1500 ms after close(), e.g.
										// about 3500 ms after the tap when sound_dast lasts 2000
										// ms.
										paHandler.postDelayed(new Runnable() {

											@Override
											public void run() {
												Intent i = new Intent(G.context, ActivityPooshesh.class);
												// Clearing the task makes ActivityPooshesh the root,
												// so this exercise cannot be reached with back.
												i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

												finish();
												overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
												startActivity(i);
											}
										}, 1500);
									}
								});

								
							}
						});

				
			}

		}
		}, 1000);
	}


	@Override
	protected void onPause() {

		super.onPause();
		// Only a sound that is still playing is paused.
		if ((G.effectPlayer != null) && (G.effectPlayer.isPlaying() == true)) {

			pausePlayer(G.effectPlayer);

		}
	}

	@Override
	public void onResume() {

		super.onResume();

		if (G.effectPlayer != null) {

			resumePlayer(G.effectPlayer);

		}

	}
	
}
