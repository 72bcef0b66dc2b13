/*
 * Plays the first lesson screen as a sequence of steps posted to mooHandler: open() at 500 ms,
 * sound_moo at 1000 ms, and a swap from the first picture to the second at 5500 ms. When the sound
 * ends, the screen waits 1500 ms and replaces the task with ActivityLessonOneEx. The back image
 * sets mooStop, plays a click, cancels pending steps and returns to ActivityPooshesh. onPause and
 * onResume pause and resume G.effectPlayer as the screen leaves and regains the foreground.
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

public class ActivityLessonOne extends ActivityEnhance {
   /**
    * Single queue for every timed step, so removeCallbacksAndMessages(null) on it cancels all of
    * them at once.
    */
   private Handler mooHandler;
   /**
    * Package-private flag read by the sound step; it becomes true after the back image is tapped,
    * so that step then plays nothing.
    */
   boolean mooStop;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_one);
      G.context = this;
      G.currentActivity = this;
      initSharedViews();
      mooStop= false;
      // Both players are nulled so the null checks in onPause and onResume skip them until
      // sound_moo starts.
      G.mplayer= null;
      G.effectPlayer= null;
      mooHandler = new Handler();

      final ImageView imgMoo1 = findViewById(R.id.imgPic1);
      final ImageView imgMoo2 = findViewById(R.id.imgPic2);
      TextView t1 = findViewById(R.id.imgM);
      TextView t2 = findViewById(R.id.imgM1);
      TextView t3 = findViewById(R.id.imgM2);
      LinearLayout ly = findViewById(R.id.ly);
      LinearLayout llMatn = findViewById(R.id.llMatn);

      // Labels scale with width: 0.026 * 1440 = 37.44 px on a 1440 px wide screen.
      t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026F);
      t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026F);
      t3.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.026F);

      mooHandler.postDelayed(new Runnable() {

         @Override
         public void run() {
            open();
         }
      }, 500);

      mooHandler.postDelayed(new Runnable() {

         @Override
         public void run() {
            if (mooStop == false) {
               G.playEffectPlayer(R.raw.sound_moo);

               // The listener is attached to whatever G.effectPlayer holds after the play call, so
               // it fires when sound_moo completes.
               G.effectPlayer.setOnCompletionListener(new OnCompletionListener() {

                  @Override
                  public void onCompletion(MediaPlayer mediaPlayer) {

                     // The 1500 ms pause follows the sound: a 2000 ms sound puts the exercise
                     // screen at about 1000 + 2000 + 1500 = 4500 ms after onCreate.
                     mooHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                           Intent i = new Intent(G.context, ActivityLessonOneEx.class);
                           // Clearing the task leaves ActivityLessonOneEx as its only activity, so
                           // back navigation cannot return here.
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
      mooHandler.postDelayed(new Runnable() {

         @Override
         public void run() {
            imgMoo1.startAnimation(Animations.fade_in);
            imgMoo1.setVisibility(View.INVISIBLE);

            imgMoo2.startAnimation(Animations.fade_out);
            imgMoo2.setVisibility(View.VISIBLE);

         }

      }, 5500);


      // Square back image with widthScreen / 15 px per side and 5 px margins: 1440 / 15 = 96 px.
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

            // Set before leaving so a sound step that runs before the callbacks are removed does
            // nothing.
            mooStop = true;

            Intent i = new Intent(G.context, ActivityPooshesh.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            finish();
            overridePendingTransition(R.anim.enter_down, R.anim.exit_down);
            // Cancels the picture swap and any queued transition so none of them fires after
            // finish().
            mooHandler.removeCallbacksAndMessages(null);
            startActivity(i);


         }
      });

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

      // Any non-null player goes to resumePlayer.
      if (G.effectPlayer != null) {

         resumePlayer(G.effectPlayer);

      }
   }

}
