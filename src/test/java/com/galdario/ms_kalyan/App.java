package com.galdario.ms_kalyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * Runs the app as a user does: the launcher, its buttons, the screens they start and the dialogs.
 */
class App {

    static MainActivity launch() {
        try {
            // FileProvider keeps each authority's folders in a static cache, which would point
            // into an earlier test's data folder.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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

    /**
     * The view of a list's row, laid out as on a screen.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Picks the item at position of a spinner, as a tap on it does.
     */
    static void pick(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Presses a button of the latest alert dialog.
     */
    static void answer(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        pick(main, R.id.game_spinner, game);
        click(main, R.id.btn_entry);
        return next(main, type);
    }

    static List<EntryPanelModel> sheets(Context context) {
        String response = context.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(Utils.Sheet, "[]");
        return new Gson().fromJson(response, new TypeToken<List<EntryPanelModel>>() {
        }.getType());
    }

    /**
     * The amount of a Kalyan sheet's box with that label.
     */
    static int box(EntryPanelModel sheet, String label) {
        return sheet.getBox().get(Utils.GetKalyanList().indexOf(label));
    }

    /**
     * Types text into the Single, Jodi or Panel dialog that button opens, and presses OK.
     */
    static void enter(Activity entry, int button, String text) {
        click(entry, button);
        Dialog dialog = dialog();
        type(dialog, R.id.edit_multi_text, text);
        press(dialog, R.id.ok);
    }

    static void laddi(Activity entry, String from, String to, String amount) {
        click(entry, R.id.btn_laddi_crossing);
        Dialog dialog = dialog();
        type(dialog, R.id.tv_from, from);
        type(dialog, R.id.tv_to, to);
        type(dialog, R.id.tv_amount, amount);
        press(dialog, R.id.ok);
    }

    static void crossing(Activity entry, String first, String second, boolean noEqualDigits, String amount) {
        click(entry, R.id.btn_laddi_crossing);
        Dialog dialog = dialog();
        type(dialog, R.id.tv_1, first);
        type(dialog, R.id.tv_2, second);
        ((CheckBox) dialog.findViewById(R.id.check_pyar)).setChecked(noEqualDigits);
        type(dialog, R.id.tv_amount_cross, amount);
        press(dialog, R.id.ok1);
    }

    /**
     * Two clients from the Clients screen, then the entry screen of the game at position with the
     * first client picked.
     */
    static <T extends Activity> T entryWithClient(MainActivity main, int game, Class<T> type) {
        addClient(main, "Ravi", "90", "5", "9", "5", "10");
        addClient(main, "Sunil", "80", "5", "8", "5", "0");
        T entry = openEntry(main, game, type);
        pick(entry, R.id.spinner, 1);
        return entry;
    }

    /**
     * Declares the result of the game at position through the launcher's Declare dialog.
     */
    static AlertDialog declare(MainActivity main, int game, String result) {
        pick(main, R.id.game_spinner, game);
        click(main, R.id.btn_declare);
        AlertDialog dialog = (AlertDialog) dialog();
        field(dialog.getWindow().getDecorView()).setText(result);
        answer(DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The master screen that the last click started; its layout is inflated by an AsyncTask.
     */
    static KalyanMasterPanelActivity master(Activity from) {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        KalyanMasterPanelActivity master = next(from, KalyanMasterPanelActivity.class);
        executor.runAll();
        // lets a frame pass, so the inflated layout is measured and drawn as on a screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return master;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types an amount into a cell of the jodi game's 120-box grid.
     */
    static void cell(Activity entry, int position, String amount) {
        ((EditText) row(entry.findViewById(R.id.RecyclerView), position).findViewById(R.id.tv_edit_num)).setText(amount);
    }
}
