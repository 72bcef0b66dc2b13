/*
 * Runs a snakes-and-ladders match on a 10-by-10 GridView. Every roll, whether from a tap on
 * rollImage or from computerRoll posted on G.handler in one-player mode, goes through roll. roll
 * moves the piece with move and JUMPS, plays a sound, and either ends the match or passes the
 * turn; showTurn then refreshes the grid, the score texts and the roll button. The adapter reads
 * positions on each redraw and maps cells to squares with squareAt. restart and leave both cancel
 * any pending computer roll before changing state.
 */
package com.zalvoria.kids.HijabGirls.Snake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.Helper.HelperUI;
import com.zalvoria.kids.HijabGirls.Learn.ActivityBazi;
import com.zalvoria.kids.HijabGirls.MainActivities.ActivityMain;
import com.zalvoria.kids.HijabGirls.R;

import java.util.Random;

/**
 * Snakes and ladders on a board of 100 squares for two players; in one-player mode the computer
 * rolls for the second player. Extras: IMAGE_COLOUR and PLAYER2_COLOUR (the pieces' drawables) and
 * PLAYERS (1 or 2).
 */
public class SnakeMainActivity extends Activity {
    /**
     * Where a square leads: above it a ladder's top, below it a snake's tail; 0 for a plain square.
     */
    static final int[] JUMPS = new int[101];

    static {
        // Each pair is {from, to}. The first seven climb and the rest fall; for example, landing
        // on 28 moves a piece to 84 and landing on 87 drops it to 36.
        int[][] jumps = {{4, 14}, {9, 31}, {21, 42}, {28, 84}, {51, 67}, {72, 91}, {80, 99},
                {17, 7}, {54, 34}, {62, 19}, {64, 60}, {87, 36}, {93, 73}, {95, 75}, {98, 79}};
        for (int[] jump : jumps) {
            JUMPS[jump[0]] = jump[1];
        }
    }

    private final Random random = new Random();
    /**
     * Kept in a field rather than made fresh, so removeCallbacks in restart and leave cancels the
     * same Runnable that showTurn posted.
     */
    private final Runnable computerRoll = this::roll;
    /**
     * Each player's square; 0 means not yet on the board, and since squareAt yields only 1 to 100,
     * no cell shows that piece.
     */
    private final int[] positions = new int[2];
    private final int[] pieces = new int[2];
    private final int[] dice = {R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6};
    private int players, turn;
    private boolean finished;
    private BaseAdapter board;
    private ImageView die1, imgTurn, rollImage;
    private TextView textSumP1, textSumP2;
    private View rlScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snake_main);
        G.context = this;
        G.currentActivity = this;
        HelperUI.persianizer((ViewGroup) getWindow().getDecorView());
        pieces[0] = getIntent().getIntExtra("IMAGE_COLOUR", R.drawable.player1);
        pieces[1] = getIntent().getIntExtra("PLAYER2_COLOUR", R.drawable.player2);
        // Defaults to one player, in which case player 2 is rolled by the computer.
        players = getIntent().getIntExtra("PLAYERS", 1);

        die1 = findViewById(R.id.die1);
        imgTurn = findViewById(R.id.imgTurn);
        rollImage = findViewById(R.id.rollImage);
        textSumP1 = findViewById(R.id.textSumP1);
        textSumP2 = findViewById(R.id.textSumP2);
        rlScore = findViewById(R.id.rlScore);
        board = new BaseAdapter() {
            @Override
            public int getCount() {
                return 100;
            }

            @Override
            public Object getItem(int position) {
                return squareAt(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused; its number and both piece images are set below, so
                // nothing stale remains.
                View cell = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.snake_item, parent, false);
                int square = squareAt(position);
                ((TextView) cell.findViewById(R.id.txt)).setText(String.valueOf(square));
                showPiece(cell.findViewById(R.id.imgPl1), 0, square);
                showPiece(cell.findViewById(R.id.imgPl2), 1, square);
                return cell;
            }
        };
        ((GridView) findViewById(R.id.gridView1)).setAdapter(board);

        rollImage.setOnClickListener(v -> roll());
        findViewById(R.id.restartButton).setOnClickListener(v -> restart());
        findViewById(R.id.imgHome).setOnClickListener(v -> leave(ActivityMain.class, R.anim.enter_from_left, R.anim.exit_on_right));
        findViewById(R.id.imgClose).setOnClickListener(v -> leave(ActivityBazi.class, R.anim.enter_up, R.anim.exit_up));
        restart();
    }

    /**
     * The square shown at a grid position: row by row from the top, square 100 at the top left,
     * each row running the other way from the one below it, square 1 at the bottom left.
     */
    static int squareAt(int position) {
        // Position 0 gives row 9 (odd), column 0, so 90 + 10 = 100. Position 90 gives row 0
        // (even), so 0 + 1 = 1. Position 80 gives row 1, so 10 + 10 = 20, and that row runs 20
        // down to 11.
        int rowFromBottom = 9 - position / 10;
        int column = position % 10;
        return rowFromBottom * 10 + (rowFromBottom % 2 == 0 ? column + 1 : 10 - column);
    }

    /**
     * Where a piece on square from ends after a roll: past 100 it stays, and a ladder or snake on
     * the square it lands on takes it on.
     */
    static int move(int from, int roll) {
        // From 97, a roll of 5 gives 102, so the piece stays on 97; a roll of 3 lands exactly on
        // 100, which has no jump.
        int to = from + roll;
        if (to > 100) {
            return from;
        }
        // Only one lookup is made; in this table no target is itself a start, so nothing would
        // chain.
        return JUMPS[to] != 0 ? JUMPS[to] : to;
    }

    private void showPiece(ImageView image, int player, int square) {
        image.setImageResource(pieces[player]);
        // Each cell shows a piece only if that player stands on the cell's square; both pieces can
        // show on the same cell.
        image.setVisibility(positions[player] == square ? View.VISIBLE : View.INVISIBLE);
    }

    private void leave(Class<?> screen, int enterAnim, int exitAnim) {
        // The snake tune is held by SnakeSplashActivity; releasing and nulling it stops the tune
        // before the next screen opens.
        if (SnakeSplashActivity.bgMusic != null) {
            SnakeSplashActivity.bgMusic.release();
            SnakeSplashActivity.bgMusic = null;
        }
        // A computer roll still pending would otherwise fire after this screen has finished.
        G.handler.removeCallbacks(computerRoll);
        Intent intent = new Intent(G.context, screen);
        // The target screen starts in a fresh task, and the current task is cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        overridePendingTransition(enterAnim, exitAnim);
        startActivity(intent);
    }

    private void restart() {
        // Without this, a computer roll posted before the restart would move player 2 on the new
        // board.
        G.handler.removeCallbacks(computerRoll);
        positions[0] = 0;
        positions[1] = 0;
        turn = 0;
        finished = false;
        rlScore.setVisibility(View.GONE);
        G.playEffectPlayer(R.raw.ready);
        showTurn();
    }

    private void roll() {
        if (finished) {
            return;
        }
        int roll = random.nextInt(6) + 1;
        die1.setImageResource(dice[roll - 1]);
        int from = positions[turn];
        // landed is where the roll alone would put the piece, capped at 100. Comparing it with the
        // final square tells a ladder from a snake.
        int landed = Math.min(from + roll, 100);
        positions[turn] = move(from, roll);
        // From 25 with a 3: landed is 28 and move gives 84, so the up sound plays. From 14 with a
        // 3: 17 drops to 7, so the down sound plays. From 97 with a 5: landed caps at 100 and the
        // piece stays on 97, which equals from, so the plain roll sound plays.
        if (positions[turn] > landed) {
            G.playEffectPlayer(R.raw.up);
        } else if (positions[turn] < landed && positions[turn] != from) {
            G.playEffectPlayer(R.raw.down);
        } else {
            G.playEffectPlayer(roll == 6 ? R.raw.six : R.raw.roll);
        }
        // Only an exact landing on 100 wins. finished blocks further rolls and leaves turn on the
        // winner, whose piece showTurn then displays.
        if (positions[turn] == 100) {
            finished = true;
            ((ImageView) findViewById(R.id.imgWinDice)).setImageResource(pieces[turn]);
            ((TextView) findViewById(R.id.txtWinner)).setText(getString(R.string.winner) + " "
                    + getString(turn == 0 ? R.string.player1 : R.string.player2));
            rlScore.setVisibility(View.VISIBLE);
            // In one-player mode the computer is player 2, so its win plays the lose sound.
            if (players == 1 && turn == 1) {
                G.playEffectPlayer(R.raw.lose);
            }
        } else {
            // Turns strictly alternate; a 6 gives no extra roll.
            turn = 1 - turn;
        }
        showTurn();
    }

    private void showTurn() {
        board.notifyDataSetChanged();
        textSumP1.setText(getString(R.string.player1) + ": " + positions[0]);
        textSumP2.setText(getString(R.string.player2) + ": " + positions[1]);
        imgTurn.setImageResource(pieces[turn]);
        // After a win computerTurn is false, so the button is enabled again, but roll returns at
        // once until restart.
        boolean computerTurn = players == 1 && turn == 1 && !finished;
        rollImage.setEnabled(!computerTurn);
        if (computerTurn) {
            // Each computer turn posts exactly one roll a second later; that roll calls showTurn,
            // which posts another only if the turn is still the computer's.
            G.handler.postDelayed(computerRoll, 1000);
        }
    }


    /**
     * Back is ignored; the match is left only through the home and close buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
