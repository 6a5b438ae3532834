/*
 * Exercises the jodi game's entry and master screens through the App helpers. twoClientsBooked
 * saves Ravi's sheet (01 = 10, 00 = 5) and Sunil's sheet (01 = 20). The master screen then sums
 * them per box, splits them into one card per sheet, and subtracts the cutting amount. Other tests
 * cover the andar bahar dialog, cell editing and focus, reopening a saved sheet, and the two cases
 * where Save refuses: no client picked and a game already declared.
 */
package com.galdario.ms_kalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Model.EntryPanelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JodiGameTest {

    /**
     * Lays the grid out, then reads the text of its cell at position.
     */
    private static String cellText(RecyclerView grid, int position) {
        return ((TextView) App.row(grid, position).findViewById(R.id.tv_edit_num)).getText().toString();
    }

    /**
     * Ravi books 01 = 10 and 00 = 5, Sunil 01 = 20, in the jodi game's entry screen.
     */
    private static EntryPanelActivity twoClientsBooked(MainActivity main) {
        // Game 2 is the jodi grid; entryWithClient adds Ravi and Sunil and picks Ravi at spinner
        // position 1.
        EntryPanelActivity entry = App.entryWithClient(main, 2, EntryPanelActivity.class);
        // Cell 0 is jodi 01 and cell 99 is jodi 00.
        App.cell(entry, 0, "10");
        App.cell(entry, 99, "5");
        assertEquals("Total - 15", App.text(entry, R.id.tv_total));
        App.click(entry, R.id.btn_save);
        // Save empties the grid, so the total drops back to 0 for the next client.
        assertEquals("Total - 0", App.text(entry, R.id.tv_total));
        // Sunil is at spinner position 2.
        App.pick(entry, R.id.spinner, 2);
        App.cell(entry, 0, "20");
        App.click(entry, R.id.btn_save);
        return entry;
    }

    @Test
    public void entriesAreSavedAndTheMasterSumsDividesAndSharesThem() {
        EntryPanelActivity entry = twoClientsBooked(App.launch());
        List<EntryPanelModel> sheets = App.sheets(entry);
        // Sheets are stored in the order they were saved: Ravi's first, then Sunil's.
        assertEquals(2, sheets.size());
        assertEquals("15", sheets.get(0).getTotal());
        assertEquals(5, (int) sheets.get(0).getBox().get(99));
        assertEquals("Sunil", sheets.get(1).getClientName());

        App.click(entry, R.id.btn_master);
        MasterPanelActivity master = App.next(entry, MasterPanelActivity.class);
        // The master sums every saved sheet: 15 + 20 = 35 in total, and 10 + 20 = 30 in cell 0.
        assertEquals("Total - 35", App.text(master, R.id.tv_total));
        assertEquals("30", cellText(master.findViewById(R.id.RecyclerView), 0));
        RecyclerView cards = master.findViewById(R.id.RecyclerView2);
        // There is one card per saved sheet, each showing that sheet's own total.
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("Total = 15", ((TextView) App.row(cards, 0).findViewById(R.id.tv_total)).getText().toString());
        App.row(cards, 0).findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) master.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Ravi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        App.row(cards, 1).findViewById(R.id.tv_share).performClick();
        // Share writes the card as a JPEG into the cache's images folder; the started intent
        // carries the image/jpeg send intent in EXTRA_INTENT.
        assertTrue(new File(master.getCacheDir(), "images/shared_img.jpeg").length() > 0);
        Intent send = shadowOf(master).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
    }

    @Test
    public void jodiCuttingShowsTheSumsLessTheAmount() {
        EntryPanelActivity entry = twoClientsBooked(App.launch());
        App.click(entry, R.id.btn_master);
        MasterPanelActivity master = App.next(entry, MasterPanelActivity.class);
        RecyclerView cutting = master.findViewById(R.id.RecyclerView_cutting);
        ((EditText) master.findViewById(R.id.tv_jodi_cutting)).setText("8");
        // With a cutting of 8, cell 0 shows 30 − 8 = 22, and cell 99 (sum 5, not above 8) shows
        // blank.
        assertEquals("22", cellText(cutting, 0));
        assertEquals("", cellText(cutting, 99));
        ((EditText) master.findViewById(R.id.tv_jodi_cutting)).setText("");
        // Clearing the cutting shows the plain sums again.
        assertEquals("5", cellText(cutting, 99));
    }

    @Test
    public void andarBaharAddsTheAmountToThePickedBoxes() {
        EntryPanelActivity entry = App.entryWithClient(App.launch(), 2, EntryPanelActivity.class);
        App.click(entry, R.id.btn_andar_bahar);
        Dialog dialog = App.dialog();
        RecyclerView digits = dialog.findViewById(R.id.RecyclerView);
        // Row 2 of the digit dialog is labelled "333".
        assertEquals("333", ((TextView) App.row(digits, 2)).getText().toString());
        App.row(digits, 2).performClick();
        App.row(digits, 19).performClick();
        App.row(digits, 5).performClick();
        // Tapping row 5 twice unselects it, so only rows 2 and 19 get the amount: boxes 102 and
        // 119, 10 each, 20 in total.
        App.row(digits, 5).performClick();
        App.type(dialog, R.id.tv_amount, "10");
        App.press(dialog, R.id.ok);
        assertEquals("Total - 20", App.text(entry, R.id.tv_total));
        // The test reads the activity's panelModel field directly to check the box amounts.
        assertEquals(10, (int) entry.panelModel.getBox().get(102));
        assertEquals(10, (int) entry.panelModel.getBox().get(119));
        assertEquals("10", cellText(entry.findViewById(R.id.RecyclerView), 102));
    }

    @Test
    public void cellsEditTheTotalMoveOnAndASavedSheetIsChangedInPlace() {
        MainActivity main = App.launch();
        EntryPanelActivity entry = twoClientsBooked(main);
        App.cell(entry, 3, "7");
        App.cell(entry, 3, "");
        // Typing 7 and then clearing the cell leaves the total at 0, so an empty cell counts as
        // nothing.
        assertEquals("Total - 0", App.text(entry, R.id.tv_total));
        EditText cell = App.row(entry.findViewById(R.id.RecyclerView), 3).findViewById(R.id.tv_edit_num);
        // The Next action on a cell moves focus to the cell at the next position.
        cell.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(App.row(entry.findViewById(R.id.RecyclerView), 4).findViewById(R.id.tv_edit_num).hasFocus());

        // picking Ravi again opens his saved sheet; Save keeps it in its place
        App.pick(entry, R.id.spinner, 1);
        // The total shows 15 again, which means Ravi's saved sheet was loaded, not a blank one.
        assertEquals("Total - 15", App.text(entry, R.id.tv_total));
        App.cell(entry, 0, "12");
        App.click(entry, R.id.btn_save);
        List<EntryPanelModel> sheets = App.sheets(entry);
        assertEquals(2, sheets.size());
        // The total is 12 + 5 = 17, replacing the earlier 10, and the list still holds two sheets,
        // so the save overwrote Ravi's sheet in place.
        assertEquals("17", sheets.get(0).getTotal());

        // Spinner position 0 is no client, so Save shows the Select_Client_First toast and stores
        // nothing.
        App.pick(entry, R.id.spinner, 0);
        App.cell(entry, 0, "12");
        App.click(entry, R.id.btn_save);
        assertEquals(entry.getString(R.string.Select_Client_First), ShadowToast.getTextOfLatestToast());
        // Once Disawar is declared, Save is refused with no_entry_declare_game, and the sheet
        // count stays 2.
        App.declare(main, 2, "12");
        App.pick(entry, R.id.spinner, 2);
        App.click(entry, R.id.btn_save);
        assertEquals(entry.getString(R.string.no_entry_declare_game), ShadowToast.getTextOfLatestToast());
        assertEquals(2, App.sheets(entry).size());
    }
}
