/*
 * Books entries for two clients on Kalyan Open and opens the master screen to check how it adds
 * them up. It covers per-box sums in the panel and jodi layouts, range totals, cutting fields,
 * copying, sharing, and leaving a client out through the drawer checkbox. The master() setup gives
 * the sums every test starts from.
 */
package com.galdario.ms_kalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class KalyanMasterTest {

    /**
     * Ravi and Sunil's entries of Kalyan Open, then the master screen from the entry screen.
     */
    private static KalyanMasterPanelActivity master() {
        // Ravi's entries: single 3 at 10, panel 128 at 5 and jodi 12 at 7.
        KalyanEntryPanelActivity entry = App.entryWithClient(App.launch(), 0, KalyanEntryPanelActivity.class);
        App.enter(entry, R.id.btn_single, "3=10");
        App.enter(entry, R.id.btn_panel, "128=5");
        App.enter(entry, R.id.btn_jodi, "12=7");
        App.click(entry, R.id.tv_cancel);
        // Cancel cleared Ravi, so spinner position 2 now picks the second client.
        App.pick(entry, R.id.spinner, 2);
        App.enter(entry, R.id.btn_panel, "128=5\n550=2\n111=6\n380=6\n590=8");
        App.enter(entry, R.id.btn_single, "3=1");
        App.click(entry, R.id.btn_master);
        return App.master(entry);
    }

    /**
     * The box of the panel layout that shows a label: tvBox1 is index 100.
     */
    private static String panelBox(KalyanMasterPanelActivity master, String label) {
        // The label's index in Utils.GetKalyanList is also its index in EditBoxList.
        return master.EditBoxList.get(Utils.GetKalyanList().indexOf(label)).getText().toString();
    }

    @Test
    public void everyClientIsSummedIntoThePanelAndTheJodiLayout() {
        KalyanMasterPanelActivity master = master();
        // 128 gets 5 from each client.
        assertEquals("10", panelBox(master, "128"));
        assertEquals("6", panelBox(master, "380"));
        assertEquals("8", panelBox(master, "590"));
        // Single 3 gets 10 from Ravi and 1 from Sunil.
        assertEquals("11", panelBox(master, "3"));
        assertEquals("11", ((EditText) master.findViewById(R.id.tvBox223)).getText().toString());
        // 43 = 32 of panels + 11 of single; the jodi's 7 is not in the panel layout total.
        assertEquals("Total - 43", App.text(master, R.id.tv_total));
        // sp 24 = 10 on 128 + 6 on 380 + 8 on 590; dp is 2 on 550, tp is 6 on 111, and sg is 11 on
        // the single 3.
        assertEquals("24", App.text(master, R.id.tv_sp_total));
        assertEquals("2", App.text(master, R.id.tv_dp_total));
        assertEquals("6", App.text(master, R.id.tv_tp_total));
        assertEquals("11", App.text(master, R.id.tv_sg_total));

        App.click(master, R.id.btn_jodi_show);
        KalyanMasterPanelActivity jodi = App.master(master);
        assertEquals("7", ((EditText) jodi.findViewById(R.id.tvBox12)).getText().toString());
        assertEquals("Total - 7", App.text(jodi, R.id.tv_total));
        App.click(jodi, R.id.btn_panel_show);
        // Going back from the jodi layout asks again for type P.
        assertEquals("P", shadowOf(jodi).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void eachCuttingFieldCutsItsOwnRange() {
        KalyanMasterPanelActivity master = master();
        ((EditText) master.findViewById(R.id.tv_sp_cutting)).setText("7");
        // Cutting subtracts from each box in its range: 128 is 10 - 7 = 3, 590 is 8 - 7 = 1, and
        // 380 at 6 - 7 shows blank, not a negative number.
        assertEquals("3", panelBox(master, "128"));
        assertEquals("", panelBox(master, "380"));
        assertEquals("1", panelBox(master, "590"));
        // 550 is a dp box, so the sp cutting leaves it at 2.
        assertEquals("2", panelBox(master, "550"));
        ((EditText) master.findViewById(R.id.tv_dp_cutting)).setText("1");
        assertEquals("1", panelBox(master, "550"));
        // Once dp cutting is typed, 128 shows its uncut 10 again; at each step here the boxes show
        // only the cutting field set last.
        assertEquals("10", panelBox(master, "128"));
        ((EditText) master.findViewById(R.id.tv_tp_cutting)).setText("3");
        assertEquals("3", panelBox(master, "111"));
        ((EditText) master.findViewById(R.id.tv_sg_cutting)).setText("10");
        // 11 - 10 = 1.
        assertEquals("1", panelBox(master, "3"));
        assertEquals("6", panelBox(master, "111"));
        ((EditText) master.findViewById(R.id.tv_sg_cutting)).setText("");
        // Clearing the field brings back the uncut 11.
        assertEquals("11", panelBox(master, "3"));

        App.click(master, R.id.btn_jodi_show);
        KalyanMasterPanelActivity jodi = App.master(master);
        ((EditText) jodi.findViewById(R.id.tv_jodi_cutting)).setText("5");
        // 7 - 5 = 2, and the total follows.
        assertEquals("2", ((EditText) jodi.findViewById(R.id.tvBox12)).getText().toString());
        assertEquals("Total - 2", App.text(jodi, R.id.tv_total));
    }

    /**
     * The boxes are shared through the view's drawing cache, which a view taller than the screen
     * doesn't get; Robolectric's stand-in text is taller than a phone's, so its screen is too.
     */
    @Test
    @Config(qualifiers = "w360dp-h2200dp")
    public void copyGroupsTheBoxesByAmountAndShareSendsTheBoxesAsAnImage() {
        KalyanMasterPanelActivity master = master();
        App.click(master, R.id.tv_copy);
        String code = ((TextView) App.dialog().findViewById(android.R.id.message)).getText().toString();
        // There is one line per amount, and boxes with equal amounts share a line: 380 and 111 are
        // both 6.
        assertEquals("550 = 2\n128 = 10\n380 111 = 6\n590 = 8\n3 = 11\n", code);
        // The positive answer puts the dialog's text on the clipboard.
        App.answer(DialogInterface.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) master.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        App.click(master, R.id.tv_share);
        assertTrue(new File(master.getCacheDir(), "images/shared_img.jpeg").length() > 0);
        Intent chooser = shadowOf(master).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream is a FileProvider URI whose authority is the package name plus
        // ".fileprovider".
        assertEquals(Uri.parse("content://com.galdario.ms_kalyan.fileprovider/images/shared_img.jpeg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void nothingToCopySaysSo() {
        MainActivity main = App.launch();
        // The entry screen opens with no client and no entries.
        KalyanEntryPanelActivity entry = App.openEntry(main, 0, KalyanEntryPanelActivity.class);
        App.click(entry, R.id.btn_master);
        KalyanMasterPanelActivity master = App.master(entry);
        App.click(master, R.id.tv_copy);
        assertEquals(master.getString(R.string.first_enter_generate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void untickingAClientLeavesItsEntriesOut() {
        KalyanMasterPanelActivity master = master();
        RecyclerView drawer = master.findViewById(R.id.RecyclerView2);
        assertEquals(2, drawer.getAdapter().getItemCount());
        CheckBox ravi = App.row(drawer, 0).findViewById(R.id.check);
        assertEquals(View.VISIBLE, ravi.getVisibility());
        // Unticking Ravi takes out his 5 on 128 and his 10 on 3, so the total is 43 - 15 = 28.
        ravi.performClick();
        assertEquals("5", panelBox(master, "128"));
        assertEquals("1", panelBox(master, "3"));
        assertEquals("Total - 28", App.text(master, R.id.tv_total));
        // Ticking Ravi again brings back the full sums.
        ravi.performClick();
        assertEquals("10", panelBox(master, "128"));
        assertEquals("Total - 43", App.text(master, R.id.tv_total));
    }
}
