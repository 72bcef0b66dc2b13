/*
 * Runs the snake game's setup screen. It builds a looping background music player kept in a static
 * field, lets the user choose one or two players and then colours, and launches SnakeMainActivity
 * with the chosen colours as intent extras. A tap on the one- or two-player button shows the
 * colour panel and wires the four colour icons to one shared listener. That listener fills a fresh
 * intent and arms the start button only once every needed colour is known. Views and selection
 * state are static so the static helpers refresh, user1Turn and computerColor can reach them, and
 * onResume calls refresh so each return to this screen starts a new selection.
 */
package com.zalvoria.kids.HijabGirls.Snake;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.Animations;
import com.zalvoria.kids.HijabGirls.Helper.HelperUI;
import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SnakeSplashActivity extends Activity {
    /**
     * Public and static, so it outlives one instance of this screen; it is set to null after every
     * release so the null checks here never touch a freed player.
     */
    public static MediaPlayer bgMusic;
    /**
     * All three hold drawable resource ids. colour is the latest pick and stays 0 if no icon id
     * matched; colour1 and colour2 are player 1's and player 2's picks.
     */
    private static int colour, colour1, colour2;
    private static ImageView imgSelectBlue, imgPl1, imgPl2, imgSelectGreen, imgSelectYellow, imgSelectRed;
    private static boolean player1IsSelected;
    /**
     * Set by the one- or two-player button and read by the colour listener to decide whether a
     * pick fills one slot or two.
     */
    private static boolean twoPlayer;
    private static LinearLayout ll2;
    private RelativeLayout llOne;
    private ImageView imgOne, imgTwo;
    private RelativeLayout llTwo;
    private Button btnStart;
    private LinearLayout llSelectColor2;
    private Intent intent;
    private RelativeLayout rlSelect;
    private View llHome;
    private View imgHome;
    private LinearLayout llBack;
    private ImageView imgMusic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snake_splash);
        HelperUI.persianizer((ViewGroup) getWindow().getDecorView());
        playBgMusic();
        Animation menuAnimation = AnimationUtils.loadAnimation(G.context, R.anim.show_menu);
        ll2 = findViewById(R.id.ll2);
        btnStart = findViewById(R.id.btnStart);
        llSelectColor2 = findViewById(R.id.llSelectColor2);
        rlSelect = findViewById(R.id.rlSelect);
        imgPl1 = findViewById(R.id.imgPl1);
        imgPl2 = findViewById(R.id.imgPl2);
        imgSelectBlue = findViewById(R.id.imgSelectBlue);
        imgSelectGreen = findViewById(R.id.imgSelectGreen);
        imgSelectYellow = findViewById(R.id.imgSelectYellow);
        imgSelectRed = findViewById(R.id.imgSelectRed);
        llBack = findViewById(R.id.llBack);
        llOne = findViewById(R.id.llOne);
        imgOne = findViewById(R.id.imgOne);
        llTwo = findViewById(R.id.llTwo);
        imgTwo = findViewById(R.id.imgTwo);
        llHome = findViewById(R.id.llHome);
        imgHome = findViewById(R.id.imgHome);

        llBack.setBackgroundResource(R.drawable.snake_back);
        llOne.setBackgroundResource(R.drawable.snake_selectorbuttonchange);
        llTwo.setBackgroundResource(R.drawable.snake_selectorbuttonchange);
        llHome.setBackgroundResource(R.drawable.snake_selectorbuttonchange);
        imgOne.setBackgroundResource(R.drawable.oneplayer);
        imgTwo.setBackgroundResource(R.drawable.twoplayer);
        imgHome.setBackgroundResource(R.drawable.snake_home);

        //region music stuffs
        // Music and close icons are square, a fifteenth of the screen width. For example, 1080 px
        // gives 72 px icons.
        int wid = (G.getScreenW() / 15);
        LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(wid, wid);
        // The close icon reuses this same params object at the end of onCreate, so both icons
        // share the size and the 5 px margins.
        par.setMargins(5, 5, 5, 5);
        imgMusic = findViewById(R.id.imgTellstory);
        imgMusic.setLayoutParams(par);
        imgMusic.setOnClickListener(new View.OnClickListener() {
            boolean imgMusicClicked = false;

            @Override
            public void onClick(View v) {
                if (bgMusic != null && bgMusic.isPlaying()) {
                    imgMusic.setImageResource(R.drawable.snake_off);
                    imgMusic.startAnimation(Animations.enter);
                    bgMusic.stop();
                    imgMusicClicked = true;
                } else {
                    imgMusic.setImageResource(R.drawable.snake_on);
                    imgMusic.startAnimation(Animations.enter);
                    // After stop() a MediaPlayer cannot start again until it is prepared again, so
                    // this branch builds a new player through playBgMusic instead of restarting
                    // the stopped one.
                    playBgMusic();
                    imgMusicClicked = false;
                }
            }
        });
        //endregion
        llHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgMusic != null) {
                    // release frees the player's native resources, and nulling the field keeps the
                    // music toggle and playBgMusic from using the freed object.
                    bgMusic.release();
                    bgMusic = null;
                }
                Intent intent = new Intent(G.context, ActivityMain.class);
                // NEW_TASK together with CLEAR_TASK clears the current task before ActivityMain
                // starts, so this screen is not left behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_on_right);
                startActivity(intent);
            }
        });

        // One listener serves all four colour icons. Each tap resets colour, builds a new intent
        // and removes the start button's listener, so the button does nothing until the branch
        // below has filled every extra it needs.
        View.OnClickListener onClickListener = v -> {
            colour = 0;
            intent = new Intent(this, SnakeMainActivity.class);
            btnStart.setOnClickListener(null);
            // Maps the tapped icon's id to its drawable; an id that matches none of the four
            // leaves colour at 0.
            if (v.getId() == R.id.imgSelectBlue)
                colour = R.drawable.blue;
            if (v.getId() == R.id.imgSelectGreen)
                colour = R.drawable.green;
            if (v.getId() == R.id.imgSelectYellow)
                colour = R.drawable.yellow;
            if (v.getId() == R.id.imgSelectRed)
                colour = R.drawable.red;

            // The picked icon is hidden and made unclickable, so the second player cannot take the
            // same colour.
            v.setVisibility(View.INVISIBLE);
            v.setClickable(false);
            if (twoPlayer) {
                // Two-player picks alternate. The first pick only stores colour1 and shows it on
                // player 1's avatar; the intent built on that tap is replaced on the next tap,
                // which is why the second branch writes both colours.
                if (user1Turn()) {
                    v.setVisibility(View.INVISIBLE);
                    v.setClickable(false);
                    imgPl1.setImageResource(colour1 = colour);
                } else {
                    // The second pick fills player 2's slot and all the extras. For example, blue
                    // then red gives IMAGE_COLOUR blue, PLAYER2_COLOUR red and PLAYERS 2, and only
                    // then does the start button launch the game.
                    G.handler.post(() -> {
                        v.setVisibility(View.INVISIBLE);
                        v.setClickable(false);
                        imgPl2.setImageResource(colour2 = colour);
                        intent.putExtra("PLAYER2_COLOUR", colour2);
                        intent.putExtra("IMAGE_COLOUR", colour1);
                        intent.putExtra("PLAYERS", 2);
                        btnStart.setOnClickListener(view -> startActivity(intent));
                    });
                }
            } else {
                // Single player: the user's pick becomes player 1's colour. The opponent gets a
                // random other colour from computerColor, which reads the colour set at the top of
                // this listener.
                intent.putExtra("IMAGE_COLOUR", colour1 = colour);
                intent.putExtra("PLAYER2_COLOUR", computerColor());
                intent.putExtra("PLAYERS", 1);
                imgPl1.setImageResource(colour);
                btnStart.setOnClickListener(view -> {
                    G.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                        }
                    });
                });
            }
        };

        llOne.setOnClickListener(view -> {
            twoPlayer = false;
            imgPl1.setImageResource(R.drawable.andy);
            ll2.setVisibility(View.GONE);
            rlSelect.setVisibility(View.VISIBLE);
            rlSelect.startAnimation(menuAnimation);
            imgSelectRed.setOnClickListener(onClickListener);
            imgSelectGreen.setOnClickListener(onClickListener);
            imgSelectYellow.setOnClickListener(onClickListener);
            imgSelectBlue.setOnClickListener(onClickListener);
            // refresh makes all four colour icons visible and clickable again, clearing picks left
            // from an earlier selection.
            refresh();
        });

        llTwo.setOnClickListener(view -> {
            // Two-player mode also shows the second avatar and the second colour row. Both avatars
            // show the placeholder image until their colour is picked.
            twoPlayer = true;
            imgPl1.setImageResource(R.drawable.andy);
            imgPl2.setImageResource(R.drawable.andy);
            ll2.setVisibility(View.VISIBLE);
            imgPl2.setVisibility(View.VISIBLE);
            rlSelect.setVisibility(View.VISIBLE);
            rlSelect.startAnimation(menuAnimation);
            llSelectColor2.setVisibility(View.VISIBLE);
            llSelectColor2.startAnimation(menuAnimation);
            imgSelectRed.setOnClickListener(onClickListener);
            imgSelectGreen.setOnClickListener(onClickListener);
            imgSelectYellow.setOnClickListener(onClickListener);
            imgSelectBlue.setOnClickListener(onClickListener);
            // The turn counter is reset inside refresh just below, so the first pick after this
            // tap goes to player 1.
            player1IsSelected = false;
            refresh();
        });


        ImageView imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(v -> {
            if (bgMusic != null) {
                bgMusic.release();
                bgMusic = null;
            }
            Intent intent = new Intent(G.context, ActivityBazi.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            overridePendingTransition(R.anim.enter_up, R.anim.exit_up);
            startActivity(intent);
        });
        imgClose.setLayoutParams(par);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Restores each colour icon to its own image, visible and clickable, and resets turn so the
     * next two-player selection starts with player 1. It uses the static views, so onCreate must
     * have run before it is called.
     */
    public static void refresh() {
        imgSelectRed.setImageResource(R.drawable.red);
        imgSelectBlue.setImageResource(R.drawable.blue);
        imgSelectYellow.setImageResource(R.drawable.yellow);
        imgSelectGreen.setImageResource(R.drawable.green);
        imgSelectBlue.setClickable(true);
        imgSelectGreen.setClickable(true);
        imgSelectYellow.setClickable(true);
        imgSelectRed.setClickable(true);
        imgSelectBlue.setVisibility(View.VISIBLE);
        imgSelectGreen.setVisibility(View.VISIBLE);
        imgSelectYellow.setVisibility(View.VISIBLE);
        imgSelectRed.setVisibility(View.VISIBLE);
        player1IsSelected = false;
        turn = 0;
    }

    static int turn = 0;

    /**
     * Alternates on the static turn counter: an even count returns true and the pick goes to
     * player 1, an odd count returns false and it goes to player 2. refresh resets turn, so each
     * new pair starts with player 1.
     */
    public static boolean user1Turn() {
        if (turn % 2 == 0) {
            turn++;
            return true;
        }
        turn++;
        return false;
    }

    /**
     * Collects the colours other than the current pick and returns one of them at random. For
     * example, with colour set to the red drawable the list holds blue, green and yellow, and
     * nextInt(3) chooses among them. If colour matches none of them, all four remain.
     */
    public static int computerColor() {
        int[] colors = new int[]{R.drawable.blue, R.drawable.green, R.drawable.yellow, R.drawable.red};
        List<Integer> listColors = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (colour != colors[i])
                listColors.add(colors[i]);
        }
        Random random = new Random();
        return listColors.get(random.nextInt(listColors.size()));
    }

    static void playBgMusic() {
        // Releasing any earlier player first means at most one player is held in bgMusic.
        if (bgMusic != null) {
            bgMusic.release();
            bgMusic = null;
        }

        // Creates a looping player at half volume on the music stream, from the raw resource id
        // that G.intResRaw returns for "bgmusicsnake".
        bgMusic = MediaPlayer.create(G.context, G.intResRaw("bgmusicsnake"));
        bgMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
        bgMusic.setVolume(0.5f, 0.5f);
        bgMusic.setLooping(true);
        bgMusic.setOnCompletionListener(mp -> {
            if (bgMusic != null) {
                bgMusic.release();
                bgMusic = null;
            }
        });
        bgMusic.setOnPreparedListener(mp -> mp.start());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the avatars, hiding the colour panel and calling refresh means that returning
        // from the game shows no colours chosen.
        imgPl1.setImageResource(R.drawable.andy);
        imgPl2.setImageResource(R.drawable.andy);
        rlSelect.setVisibility(View.GONE);
        refresh();
    }
}
