package com.galdario.ms_kalyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a user does: the launcher, its buttons, the screens they start and the dialogs.
 */
class App {

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Starts the activity that the last click asked for, with its intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds a client through the Clients dialog: name, pair rate and commission, dp rate and
     * commission, patti.
     */
    static void addClient(MainActivity main, String name, String pairRate, String pairCom, String dpRate, String dpCom, String patti) {
        click(main, R.id.ic_add_sheet);
        Dialog dialog = dialog();
        type(dialog, R.id.client_name, name);
        type(dialog, R.id.tv_pair_rate, pairRate);
        type(dialog, R.id.tv_pair_comission, pairCom);
        type(dialog, R.id.tv_rate_in_out, dpRate);
        type(dialog, R.id.tv_comission_in_out, dpCom);
        type(dialog, R.id.tv_patti, patti);
        press(dialog, R.id.add);
    }

    /**
     * Picks the game at position in the launcher and presses Entry.
     */
    static <T extends Activity> T openEntry(MainActivity main, int game, Class<T> type) {
        ((Spinner) main.findViewById(R.id.game_spinner)).setSelection(game);
        click(main, R.id.btn_entry);
        return next(main, type);
    }
}
