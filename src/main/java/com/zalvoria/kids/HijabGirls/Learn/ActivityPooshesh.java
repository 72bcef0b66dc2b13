/*
 * Shows six lesson buttons and a shared top menu. One click listener maps the tapped view's id to
 * a lesson activity and replaces the whole task with that lesson. The back image returns to
 * ActivityMain the same way. The shared players in G are cleared on entry, and the menu views are
 * inherited fields wired to the inherited btnClickListener.
 */
package com.zalvoria.kids.HijabGirls.Learn;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Helper.HelperUI;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonFive;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonFour;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonOne;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonSix;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonThree;
import com.zalvoria.kids.HijabGirls.Lessons.ActivityLessonTwo;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityEnhance;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityPooshesh extends ActivityEnhance {
    /**
     * The six lesson buttons, plus img, which only runs the abr_move animation.
     */
    private ImageView imgMoo, imgGardan, imgDast, imgFoot, imgTamam, img, imgMakeup;
    /**
     * Declared here, so assignments in this class go to this field and not to the inherited rl
     * that the other screens set.
     */
    private RelativeLayout rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pooshesh);
        G.context = this;
        G.currentActivity = this;
        // Clears both shared players so nothing from the previous screen is paused or resumed
        // here.
        G.mplayer = null;
        G.effectPlayer = null;
        img = findViewById(R.id.img);
        img.startAnimation(Animations.abr_move);
        rl = findViewById(R.id.rl);
        rl.setBackgroundResource(R.drawable.background_default);
        // Runs after setContentView, so HelperUI.persianizer is handed the whole inflated layout
        // through the decor view.
        HelperUI.persianizer((ViewGroup) getWindow().getDecorView());
        llMenu = findViewById(R.id.llMenu);
        imgDast = findViewById(R.id.imgDast);
        imgGardan = findViewById(R.id.imgGardan);
        imgMoo = findViewById(R.id.imgMoo);
        imgTamam = findViewById(R.id.imgTamam);
        imgFoot = findViewById(R.id.imgFoot);
        imgMakeup = findViewById(R.id.imgMakeup);
        // Needs the image fields, so it must come after the findViewById calls above.
        playLogo();
        // Attached only to the six buttons below, and each of their ids matches one branch, so
        // intent is never null when flags are added. The order differs from the fields: imgMakeup
        // opens lesson three, imgFoot four, imgDast five.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.playMplayer(R.raw.click);
                Intent intent = null;
                if (view.getId() == R.id.imgMoo)
                    intent = new Intent(G.context, ActivityLessonOne.class);
                if (view.getId() == R.id.imgGardan)
                    intent = new Intent(G.context, ActivityLessonTwo.class);
                if (view.getId() == R.id.imgFoot)
                    intent = new Intent(G.context, ActivityLessonFour.class);
                if (view.getId() == R.id.imgDast)
                    intent = new Intent(G.context, ActivityLessonFive.class);
                if (view.getId() == R.id.imgMakeup)
                    intent = new Intent(G.context, ActivityLessonThree.class);
                if (view.getId() == R.id.imgTamam)
                    intent = new Intent(G.context, ActivityLessonSix.class);
                // NEW_TASK with CLEAR_TASK clears the task, so the chosen lesson becomes its only
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // G.currentActivity was set to this screen at the top of onCreate, so this
                // finishes the hub.
                G.currentActivity.finish();
                overridePendingTransition(R.anim.enter_up, R.anim.exit_up);
                G.currentActivity.startActivity(intent);
            }
        };
        imgDast.setOnClickListener(clickListener);
        imgGardan.setOnClickListener(clickListener);
        imgMoo.setOnClickListener(clickListener);
        imgTamam.setOnClickListener(clickListener);
        imgFoot.setOnClickListener(clickListener);
        imgMakeup.setOnClickListener(clickListener);
        // menu
        imgMenu = findViewById(R.id.imgMenu);
        imgHome = findViewById(R.id.imgHome);
        imgMusic = findViewById(R.id.imgMusic);
        imgCamera = findViewById(R.id.imgCamera);
        txtmLogo = findViewById(R.id.txtmLogo);
        // Logo text is 4.2 % of screen width: 1000 px gives 42 px.
        txtmLogo.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 0.042f);
        // Called before the four menu listeners are attached below.
        clickeOnMenu();
        imgHome.setOnClickListener(btnClickListener);
        imgMusic.setOnClickListener(btnClickListener);
        imgMenu.setOnClickListener(btnClickListener);
        imgCamera.setOnClickListener(btnClickListener);
        // One square size for the menu buttons and the back image: 1500 px wide gives 100 px.
        int size = widthScreen / 15;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        imgMusic.setLayoutParams(params);
        imgMenu.setLayoutParams(params);
        imgCamera.setLayoutParams(params);
        imgHome.setLayoutParams(params);
        ImageView imgBack = findViewById(R.id.img_Back);
        imgBack.setLayoutParams(params);
        // Returns to ActivityMain, clearing the task the same way the lesson buttons do.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                G.playMplayer(R.raw.click);
                Intent intent = new Intent(ActivityPooshesh.this, ActivityMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ActivityPooshesh.this.finish();
                ActivityPooshesh.this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_on_right);
                ActivityPooshesh.this.startActivity(intent);
            }
        });
    }

    /**
     * Starts animations on three of the six lesson buttons; imgDast, imgFoot and imgMakeup stay
     * still.
     */
    public void playLogo() {
        imgMoo.startAnimation(Animations.littlemove);
        imgGardan.startAnimation(Animations.raftar_move);
        imgTamam.startAnimation(Animations.dastan_emove);
    }

    @Override
    public void onBackPressed() {
    }
}
