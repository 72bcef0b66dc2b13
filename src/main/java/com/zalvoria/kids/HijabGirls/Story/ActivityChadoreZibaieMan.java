/*
 * Shows a 14-page picture book on a CurlView, with spoken narration for the page in view. onCreate
 * binds the views and sizes the two buttons, then calls setUpCurlView, which installs the
 * PageProvider and SizeChangedObserver and opens on index 13. On a stored first-run flag it also
 * shows a help overlay with two alternating hand animations. Each page render releases any
 * narration, plays a page-turn sound, and that sound's completion calls playSoundsInPages for the
 * current index. All playback goes through the one narationPlay field, which playStory replaces
 * each time and the lifecycle methods pause, restart and release.
 */
package com.zalvoria.kids.HijabGirls.Story;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;

public class ActivityChadoreZibaieMan extends Activity {
    /**
     * Page widget; its current index picks both the drawn texture and the narration clips.
     */
    private CurlView mCurlView;

    /**
     * Holds at most one player: playStory releases the previous one before creating the next, and
     * the default completion listener nulls it when a clip ends.
     */
    private MediaPlayer narationPlay;
    private ImageView imgTellstory;
    private ImageView imgHelp1, imgHelp2;
    private ImageView imgHomeDastan;

    /**
     * Static, written in onCreate from G and read below to size the buttons.
     */
    public static int widthScreen, heightScreen;

    private LinearLayout llRahnama;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.story_activity_chadore_zibaie_man);

        // G.context is used below for the preference store and both intents, so it must point at
        // this activity before those calls.
        G.currentActivity = this;
        G.context = this;

        widthScreen = G.getScreenW();
        heightScreen = G.getScreenH();


        // Clears the global player fields held in G; this screen plays through its own
        // narationPlay instead.
        G.mplayer = null;
        G.effectPlayer = null;

        llRahnama = findViewById(R.id.llRahnama);

        imgHelp1 = findViewById(R.id.imgHelp1);
        imgHelp2 = findViewById(R.id.imgHelp2);

        imgHomeDastan = findViewById(R.id.imgHomeDastan);
        mCurlView = findViewById(R.id.curl);

        preferences = PreferenceManager.getDefaultSharedPreferences(G.context);

        // Must run after preferences, llRahnama and mCurlView are assigned, because setUpCurlView
        // reads all three.
        setUpCurlView();

        findViewById(R.id.rlBg).setBackgroundResource(R.drawable.background_default);

        imgTellstory = findViewById(R.id.imgTellstory);
        imgTellstory.setBackgroundResource(R.drawable.icon_pressed);
        imgHomeDastan.setBackgroundResource(R.drawable.icon_pressed);

        imgTellstory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Releasing a playing player means playSoundsInPages starts the current page from
                // its first clip. A paused player is left here, and playStory releases it anyway.
                if (narationPlay != null && narationPlay.isPlaying()) {
                    narationPlay.release();
                    narationPlay = null;
                }
                // The index counts down through the story: 13 is the opening page and 0 the last.
                playSoundsInPages(mCurlView.getCurrentIndex());

            }
        });

        imgHomeDastan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(G.context, ActivityMain.class);
                // NEW_TASK together with CLEAR_TASK starts ActivityMain in a fresh task, so this
                // screen is not left behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_on_right);
            }
        });

        // Square button side is one fifteenth of the screen width: a 1080 px wide screen gives 72
        // px buttons, each with a 5 px margin on every side.
        int i = widthScreen / 15;

        LinearLayout.LayoutParams lpImgStry = new LinearLayout.LayoutParams(i, i);
        lpImgStry.setMargins(5, 5, 5, 5);
        imgTellstory.setLayoutParams(lpImgStry);
        imgHomeDastan.setLayoutParams(lpImgStry);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen goes away, since a chained completion listener could
        // otherwise keep starting clips.
        if (narationPlay != null) {
            narationPlay.release();
            narationPlay = null;
        }
    }

    private void setUpCurlView() {

        // The key defaults to false, so the help branch runs on the first launch only. It is then
        // stored as true, so it really means the help has already been shown.
        if (!preferences.getBoolean("FIRST_TIME", false)) {

            llRahnama.setBackgroundResource(R.drawable.rahnamabc);

            // getPageCount returns 14, so valid indices are 0 to 13; starting at 13 opens on the
            // page whose narration is the first clip.
            mCurlView.setPageProvider(new PageProvider());
            mCurlView.setSizeChangedObserver(new SizeChangedObserver());
            mCurlView.setCurrentIndex(13);
            mCurlView.setBackgroundColor(0xFF8691C9);


            llRahnama.setVisibility(View.VISIBLE);


            // Starts 500 ms after launch. showHelp2 follows showHelp1 by 1600 ms, and reposting
            // this runnable repeats the pair every 3000 ms until the screen finishes.
            G.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This check is the loop's only exit, because the runnable reposts itself
                    // below on every run.
                    if (isFinishing())
                        return;
                    showHelp1();
                    G.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHelp2();
                        }
                    }, 1600);
                    G.handler.postDelayed(this, 3000);
                }
            }, 500);
            // A tap relaunches this same activity. FIRST_TIME is already committed as true, so the
            // new instance takes the else branch and shows no overlay, and this finishing instance
            // stops the help loop.
            llRahnama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(G.context, ActivityChadoreZibaieMan.class);
                    finish();
                    overridePendingTransition(R.anim.fadeout, R.anim.fadein);
                    startActivity(intent);
                }
            });

            // commit writes synchronously, so the flag is stored before any relaunch from the
            // overlay tap reads it.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("FIRST_TIME", true);
            editor.commit();

        } else {
            // Same page setup as the first-run branch but without the overlay; llRahnama keeps
            // whatever visibility the layout gives it.
            mCurlView.setPageProvider(new PageProvider());
            mCurlView.setSizeChangedObserver(new SizeChangedObserver());
            mCurlView.setCurrentIndex(13);
            mCurlView.setBackgroundColor(0xFF8691C9);

        }

    }


    /**
     * Runs first in each cycle; it hides the second hand so only one help image is visible at a
     * time.
     */
    void showHelp1() {
        imgHelp2.setVisibility(View.INVISIBLE);
        imgHelp1.setVisibility(View.VISIBLE);
        imgHelp1.startAnimation(Animations.help1_move);
    }

    /**
     * Runs 1600 ms after showHelp1 in each cycle and swaps which help image is visible.
     */
    void showHelp2() {
        imgHelp1.setVisibility(View.INVISIBLE);
        imgHelp2.setVisibility(View.VISIBLE);
        imgHelp2.startAnimation(Animations.help2_move);

    }


    /**
     * Maps a page index to a chain of raw clips. Each step calls playStory, which creates a new
     * narationPlay with a releasing completion listener, then replaces that listener with one that
     * plays the next clip. The last clip in a chain keeps the releasing listener. For example,
     * index 11 plays clips 2, 3, 4, 5 and 6 in turn. Index 12 and anything outside 0 to 13 match
     * no branch and play nothing.
     */
    private void playSoundsInPages(int id) {

        if (id == 13) {
            playStory(R.raw.chadoreziba1);
        }
        if (id == 11) {

            playStory(R.raw.chadoreziba2);
            // narationPlay here is the player playStory just created, and inside each listener it
            // is the newest one again, so every listener is set on the clip that is currently
            // playing.
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba3);
                    narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playStory(R.raw.chadoreziba4);
                            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    playStory(R.raw.chadoreziba5);
                                    narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            playStory(R.raw.chadoreziba6);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
        // Two-clip chain: clip 7, then clip 8.
        if (id == 10) {
            playStory(R.raw.chadoreziba7);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba8);

                }
            });
        }
        if (id == 9) {
            playStory(R.raw.chadoreziba9);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba10);

                }
            });

        }
        // Four-clip chain: clips 11 to 14.
        if (id == 8) {
            playStory(R.raw.chadoreziba11);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba12);
                    narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playStory(R.raw.chadoreziba13);
                            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    playStory(R.raw.chadoreziba14);
                                }
                            });
                        }
                    });
                }
            });

        }
        // Four-clip chain: clips 15 to 18.
        if (id == 7) {
            playStory(R.raw.chadoreziba15);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba16);
                    narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playStory(R.raw.chadoreziba17);
                            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    playStory(R.raw.chadoreziba18);
                                }
                            });
                        }
                    });
                }
            });

        }
        // Three-clip chain: clips 19 to 21.
        if (id == 6) {
            playStory(R.raw.chadoreziba19);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba20);
                    narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playStory(R.raw.chadoreziba21);

                        }
                    });
                }
            });

        }
        if (id == 5) {
            playStory(R.raw.chadoreziba22);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba23);


                }
            });
        }
        // Three-clip chain: clips 24 to 26.
        if (id == 4) {
            playStory(R.raw.chadoreziba24);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba25);
                    narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playStory(R.raw.chadoreziba26);
                        }
                    });
                }
            });
        }

        // Four-clip chain: clips 27 to 30.
        if (id == 3) {
            playStory(R.raw.chadoreziba27);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba28);
                    narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playStory(R.raw.chadoreziba29);
                            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    playStory(R.raw.chadoreziba30);
                                }
                            });

                        }
                    });

                }
            });
        }

        if (id == 2) {
            playStory(R.raw.chadoreziba31);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba32);

                }
            });
        }
        // Three-clip chain: clips 33 to 35.
        if (id == 1) {
            playStory(R.raw.chadoreziba33);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playStory(R.raw.chadoreziba34);
                    narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            playStory(R.raw.chadoreziba35);
                        }
                    });
                }
            });
        }
        // The last page has a single clip, which keeps the releasing listener from playStory.
        if (id == 0) {

            playStory(R.raw.chadoreziba36);
        }
    }



    /**
     * Replaces narationPlay with a player for ResId. Any earlier player is released first, so two
     * clips never overlap and a pending chain listener on the old player can no longer fire.
     */
    private void playStory(int ResId) {
        if (narationPlay != null) {
            narationPlay.release();
            narationPlay = null;
        }

        narationPlay = MediaPlayer.create(this, ResId);

        narationPlay.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Default end-of-clip action frees the player. Callers that chain clips overwrite this
        // listener right after the call.
        narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (narationPlay != null) {
                    narationPlay.release();
                    narationPlay = null;
                }
            }
        });

        narationPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }


    /**
     * Back is ignored, so the home button is the only way out of this screen.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onPause() {

        super.onPause();
        // Pauses only a running player, so onResume can continue from the same position.
        if (narationPlay != null && narationPlay.isPlaying()) {
            narationPlay.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts whatever player narationPlay still holds; one released on completion is null and
        // stays silent.
        if (narationPlay != null) {
            narationPlay.start();

        }

    }

    /**
     * Bitmap provider.
     */
    private class PageProvider implements CurlView.PageProvider {


        /**
         * Fifteen entries: indices 0 to 13 are the page images, with names running in reverse so
         * index 13 is image00 and index 1 is image12. Index 14 is only used as the back side of
         * pages 0 and 13.
         */
        private int[] mBitmapIds = {

                R.drawable.image000,
                R.drawable.image12,
                R.drawable.image11,
                R.drawable.image10,
                R.drawable.image09,
                R.drawable.image08,
                R.drawable.image07,
                R.drawable.image06,
                R.drawable.image05,
                R.drawable.image04,
                R.drawable.image03,
                R.drawable.image02,
                R.drawable.image01,
                R.drawable.image00,
                R.drawable.jeldroo
        };

        /**
         * Draws one page image onto a white bitmap of the view's size, pushed toward the right and
         * centred vertically inside a 10 px grey frame. The integer divisions truncate.
         */
        private Bitmap loadBitmap(int width, int height, int index) {
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFFFFFFFF);
            Canvas canvas = new Canvas(b);

            Drawable d = getResources().getDrawable(mBitmapIds[index]);

            // With margin 0 the starting rect covers the whole bitmap.
            int margin = 0;
            Rect r = new Rect(margin, margin, width - margin, height - margin);

            int imageWidth = r.width() - 30;
            // Start at the full width less 30 and scale the height to match. For a 1000x600 page
            // and an 800x600 drawable: width 970 gives height 970*600/800 = 727, which is over
            // 580, so the next branch fits it.
            int imageHeight = imageWidth * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            // Too tall for the page, so height is capped at the page height minus 20 and width
            // follows from the aspect ratio.
            if (imageHeight > r.height() - 20) {
                imageHeight = r.height() - 20;
                imageWidth = imageHeight * d.getIntrinsicWidth() / d.getIntrinsicHeight();
            }
            // Continuing the example: imageHeight 580 and imageWidth 580*800/600 = 773 give a
            // frame of left 217, right 1010, top 0 and bottom 600. After the 10 px inset the image
            // sits at 227..1000 by 10..590.
            r.left += r.width() - imageWidth - 10;
            r.right = r.left + imageWidth + 10 + 10;
            r.top += ((r.height() - imageHeight) / 2) - 10;
            r.bottom = r.top + imageHeight + 10 + 10;

            // Grey frame behind the image.
            Paint p = new Paint();
            p.setColor(0xFFC0C0C0);
            canvas.drawRect(r, p);
            r.left += 10;
            r.right -= 10;
            r.top += 10;
            r.bottom -= 10;

            d.setBounds(r);
            d.draw(canvas);

            return b;
        }

        @Override
        public void updatePage(CurlPage page, int width, int height, int index) {


            // Any render stops narration already playing, so a page turn cuts off the previous
            // page's clips.
            if (narationPlay != null && narationPlay.isPlaying()) {
                narationPlay.release();
                narationPlay = null;
            }


            // Pages 0 and 13 get their image on the front and image 14 on the back; pages 1 to 12
            // show the same image on both sides. Other indices set no texture.
            switch (index) {
                // Cover pages: image on front, back cover image on back.
                case 0: {
                    Bitmap front = loadBitmap(width, height, 0);
                    page.setTexture(front, CurlPage.SIDE_FRONT);

                    Bitmap back = loadBitmap(width, height, 14);
                    page.setTexture(back, CurlPage.SIDE_BACK);
                    break;
                }
                case 13: {
                    Bitmap front = loadBitmap(width, height, 13);
                    page.setTexture(front, CurlPage.SIDE_FRONT);

                    Bitmap back = loadBitmap(width, height, 14);
                    page.setTexture(back, CurlPage.SIDE_BACK);
                    break;
                }
                case 1: {
                    Bitmap front = loadBitmap(width, height, 1);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 2: {
                    Bitmap front = loadBitmap(width, height, 2);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 3: {
                    Bitmap front = loadBitmap(width, height, 3);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 4: {
                    Bitmap front = loadBitmap(width, height, 4);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 5: {
                    Bitmap front = loadBitmap(width, height, 5);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 6: {
                    Bitmap front = loadBitmap(width, height, 6);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 7: {
                    Bitmap front = loadBitmap(width, height, 7);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 8: {
                    Bitmap front = loadBitmap(width, height, 8);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 9: {
                    Bitmap front = loadBitmap(width, height, 9);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 10: {
                    Bitmap front = loadBitmap(width, height, 10);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 11: {
                    Bitmap front = loadBitmap(width, height, 11);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                case 12: {
                    Bitmap front = loadBitmap(width, height, 12);
                    page.setTexture(front, CurlPage.SIDE_BOTH);
                    break;
                }
                default: {
                    break;
                }
            }
            // The page-turn sound is played with playStory. Its completion listener reads
            // getCurrentIndex when the sound ends, not the index just rendered, and starts that
            // page's narration chain.
            playStory(R.raw.papereffect);
            narationPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playSoundsInPages(mCurlView.getCurrentIndex());
                }
            });
        }

        @Override
        public int getPageCount() {
            // Indices 0 to 13. Entry 14 of mBitmapIds is never a page of its own.
            return 14;
        }

    }

    /**
     * CurlView size changed observer.
     */
    private class SizeChangedObserver implements CurlView.SizeChangedObserver {
        @Override
        public void onSizeChanged(int w, int h) {

            // Both orientations show one page; only the margins differ, with the second and fourth
            // values at 0.05 in landscape and 0.10 otherwise.
            if (w > h) {
                mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);
                mCurlView.setMargins(.10f, .05f, .10f, .05f);
            }else{
                mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);
                mCurlView.setMargins(.10f, .10f, .10f, .10f);
            }
        }
    }

}
