/*
 * Loads every animation resource the app uses when the class is first initialized, and exposes
 * each one as a public static Animation that other classes start directly on their views. All
 * fields are built from whatever G.context holds at that moment, so G.context must be assigned
 * before anything first touches this class. Each field is a single shared instance, so every view
 * started with the same field shares its timing and listeners.
 */
package com.zalvoria.kids.HijabGirls.Helper;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalvoria.kids.HijabGirls.G;
import com.zalvoria.kids.HijabGirls.R;

/**
 * There are no methods, and reading any one field triggers loading of all of them, in declaration
 * order.
 */
public class Animations {
    /**
     * AnimationUtils.loadAnimation inflates the XML resource; a missing or malformed resource
     * throws during class initialization, and that makes the first access to any field fail.
     */
    public static Animation add_down = AnimationUtils.loadAnimation(G.context, R.anim.add_down);
    public static Animation add_up = AnimationUtils.loadAnimation(G.context, R.anim.add_up);
    public static Animation slide_down = AnimationUtils.loadAnimation(G.context, R.anim.slide_down);
    public static Animation slide_up = AnimationUtils.loadAnimation(G.context, R.anim.slide_up);
    public static Animation shake = AnimationUtils.loadAnimation(G.context, R.anim.shake);
    public static Animation fade_in = AnimationUtils.loadAnimation(G.context, R.anim.fade_in);
    public static Animation fade_out = AnimationUtils.loadAnimation(G.context, R.anim.fade_out);
    public static Animation fade_out_star = AnimationUtils.loadAnimation(G.context, R.anim.fade_out_star);
    /**
     * Field names do not always match their resources: rotate loads sunrotate, show1 loads
     * show_logo, and upShow, unShow and show load the menu resources; check the R.anim name on the
     * right before changing a field.
     */
    public static Animation rotate = AnimationUtils.loadAnimation(G.context, R.anim.sunrotate);
    public static Animation show1 = AnimationUtils.loadAnimation(G.context, R.anim.show_logo);
    public static Animation fade_in_star = AnimationUtils.loadAnimation(G.context, R.anim.fade_in_star);
    public static Animation upShow = AnimationUtils.loadAnimation(G.context, R.anim.up_show_menu);
    public static Animation unShow = AnimationUtils.loadAnimation(G.context, R.anim.un_show_menu);
    public static Animation show = AnimationUtils.loadAnimation(G.context, R.anim.show_menu);
    public static Animation show_sub_menu = AnimationUtils.loadAnimation(G.context, R.anim.show_sub_menu);
    public static Animation exit = AnimationUtils.loadAnimation(G.context, R.anim.exit);
    public static Animation exitLeft = AnimationUtils.loadAnimation(G.context, R.anim.exit_on_left);
    public static Animation enter = AnimationUtils.loadAnimation(G.context, R.anim.enter);
    public static Animation enterRight = AnimationUtils.loadAnimation(G.context, R.anim.enter_from_right);
    public static Animation move = AnimationUtils.loadAnimation(G.context, R.anim.move);
    public static Animation move1 = AnimationUtils.loadAnimation(G.context, R.anim.move1);
    public static Animation little = AnimationUtils.loadAnimation(G.context, R.anim.little);
    public static Animation littlemove = AnimationUtils.loadAnimation(G.context, R.anim.littlemove);
    public static Animation game_move = AnimationUtils.loadAnimation(G.context, R.anim.game_move);
    public static Animation dastan_emove = AnimationUtils.loadAnimation(G.context, R.anim.dastan_emove);
    public static Animation pooshesh_move = AnimationUtils.loadAnimation(G.context, R.anim.pooshesh_move);
    public static Animation raftar_move = AnimationUtils.loadAnimation(G.context, R.anim.raftar_move);
    public static Animation logo_move = AnimationUtils.loadAnimation(G.context, R.anim.logo_move);
    /**
     * The pair is named by effect, not by resource: shrink loads to_middle and grow loads
     * from_middle.
     */
    public static Animation shrink = AnimationUtils.loadAnimation(G.context, R.anim.to_middle);
    public static Animation grow = AnimationUtils.loadAnimation(G.context, R.anim.from_middle);
    public static Animation zoom_in = AnimationUtils.loadAnimation(G.context, R.anim.zoom_in);
    public static Animation zoom_out = AnimationUtils.loadAnimation(G.context, R.anim.zoom_out);
    /**
     * The suffixes r and l stand for right and left: closer loads close_right, closel close_left,
     * openr open_right and openl open_left.
     */
    public static Animation closer = AnimationUtils.loadAnimation(G.context, R.anim.close_right);
    public static Animation closel = AnimationUtils.loadAnimation(G.context, R.anim.close_left);
    public static Animation openr = AnimationUtils.loadAnimation(G.context, R.anim.open_right);
    public static Animation openl = AnimationUtils.loadAnimation(G.context, R.anim.open_left);
    public static Animation abr_move = AnimationUtils.loadAnimation(G.context, R.anim.abr_move);
    public static Animation click_me_width = AnimationUtils.loadAnimation(G.context, R.anim.click_me_width);
    public static Animation click_me_ad = AnimationUtils.loadAnimation(G.context, R.anim.click_me_ad);
    public static Animation click_me_height = AnimationUtils.loadAnimation(G.context, R.anim.click_me_height);
    /**
     * click_me_balon loads the click_me_dastan resource, while click_me_balon1 loads
     * click_me_balon1.
     */
    public static Animation click_me_balon = AnimationUtils.loadAnimation(G.context, R.anim.click_me_dastan);
    public static Animation click_me_balon1 = AnimationUtils.loadAnimation(G.context, R.anim.click_me_balon1);
    public static Animation rotate_zoom_out = AnimationUtils.loadAnimation(G.context,R.anim.rotate_zoom_out);
    public static Animation help1_move = AnimationUtils.loadAnimation(G.context,R.anim.help1_move);
    public static Animation help2_move = AnimationUtils.loadAnimation(G.context,R.anim.help2_move);
}
