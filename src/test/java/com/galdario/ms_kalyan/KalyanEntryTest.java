/*
 * Drives the Kalyan entry screen with a client already picked on a game. Each test types entry
 * strings into the single, jodi and panel buttons or fills the laddi and crossing dialogs. It then
 * reads back the saved sheets, the entry list and the per-client drawer. Sheets come back in the
 * order they were entered. Refusals are checked through the latest toast or an EditText error,
 * together with an unchanged sheet count.
 */
package com.galdario.ms_kalyan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.Model.EntryPanelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KalyanEntryTest {

    @Test
    public void singleJodiAndPanelEntriesAreBookedSavedAndListed() {
        // The second argument picks the game: 0 gives Kalyan Open here, and 1 gives Kalyan Close
        // in the close-game test below.
        KalyanEntryPanelActivity entry = App.entryWithClient(App.launch(), 0, KalyanEntryPanelActivity.class);
        assertEquals("Kalyan Open", ((TextView) entry.findViewById(R.id.tv_game)).getText().toString());
        App.enter(entry, R.id.btn_single, "345=10");
        App.enter(entry, R.id.btn_jodi, "1234/20");
        App.enter(entry, R.id.btn_panel, "128#5");
        List<EntryPanelModel> sheets = App.sheets(entry);
        assertEquals(3, sheets.size());
        // Single books every digit of 345 at 10, so the sheet total is 3 x 10 = 30.
        assertEquals("30", sheets.get(0).getTotal());
        assertEquals(10, App.box(sheets.get(0), "4"));
        // A four-digit jodi splits into the pairs 12 and 34, each at 20, so this sheet holds 40;
        // '/' marks the amount just as '=' does.
        assertEquals(20, App.box(sheets.get(1), "12"));
        assertEquals(20, App.box(sheets.get(1), "34"));
        // Panel also takes '#' before the amount.
        assertEquals(5, App.box(sheets.get(2), "128"));
        assertEquals("Ravi", sheets.get(2).getClientName());
        // Key2 joins the game name and the game's add date with one space.
        assertEquals("Kalyan Open " + entry.gameModel.getAddDate(), sheets.get(2).getKey2());
        RecyclerView list = entry.findViewById(R.id.RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Total - 5", ((TextView) App.row(list, 2).findViewById(R.id.tv_total)).getText().toString());
        // The list row shows the digits and the amount as "digits x amount".
        assertEquals("128 x 5", ((TextView) App.row(list, 2).findViewById(R.id.tv_string)).getText().toString());
        // the drawer sums the client's entries of this game
        RecyclerView drawer = entry.findViewById(R.id.RecyclerView2);
        // 75 = 30 + 40 + 5, the three sheets just booked for this client.
        assertEquals("75", ((TextView) App.row(drawer, 0).findViewById(R.id.tv_amount)).getText().toString());

        // a leading 00 jodi and the triple panna 000 are booked too
        App.enter(entry, R.id.btn_jodi, "0012=10");
        App.enter(entry, R.id.btn_panel, "000=5");
        sheets = App.sheets(entry);
        // 0012 splits into 00 and 12 at 10 each, for a total of 20; the leading zeros stay in the
        // box label.
        assertEquals(10, App.box(sheets.get(3), "00"));
        assertEquals("20", sheets.get(3).getTotal());
        assertEquals(5, App.box(sheets.get(4), "000"));
    }

    @Test
    public void linesAreJoinedPastedChatIsReadAndWrongEntriesRefused() {
        KalyanEntryPanelActivity entry = App.entryWithClient(App.launch(), 0, KalyanEntryPanelActivity.class);
        // The first line has no amount, so it takes the 10 of the line after it; 56 gets its own
        // 5, so the total is 10 + 10 + 5 = 25.
        App.enter(entry, R.id.btn_jodi, "12\n34=10\n56/5");
        EntryPanelModel sheet = App.sheets(entry).get(0);
        assertEquals(10, App.box(sheet, "34"));
        assertEquals(10, App.box(sheet, "12"));
        assertEquals(5, App.box(sheet, "56"));
        assertEquals("25", sheet.getTotal());
        // The bracketed time and the sender name are dropped from each chat line, leaving 128=10
        // and 550=20.
        App.enter(entry, R.id.btn_panel, "[10:15, 17/12] Ravi: 128=10\n[10:16, 17/12] Ravi: 550=20");
        sheet = App.sheets(entry).get(1);
        assertEquals(10, App.box(sheet, "128"));
        assertEquals(20, App.box(sheet, "550"));

        // Two amount signs on one line are refused; the toast counts lines from 0.
        App.enter(entry, R.id.btn_jodi, "12=5=3");
        assertEquals("Wrong Entry At Line no 0", ShadowToast.getTextOfLatestToast());
        App.enter(entry, R.id.btn_jodi, "56=10\n12=5/3");
        assertEquals("Wrong Entry At Line no 1", ShadowToast.getTextOfLatestToast());
        App.enter(entry, R.id.btn_panel, "12=5\n1234=5");
        assertEquals("Wrong Panel Entry, digit not complete At Line no 0", ShadowToast.getTextOfLatestToast());
        App.enter(entry, R.id.btn_jodi, "123=5");
        assertEquals("Wrong Jodi Entry, digit not complete At Line no 0", ShadowToast.getTextOfLatestToast());
        // None of the refused batches saved anything, not even the valid 56=10 at the top of its
        // batch.
        assertEquals(2, App.sheets(entry).size());

        // Cancelling unpicks the client, and entries are then refused until a client is chosen
        // again.
        App.click(entry, R.id.tv_cancel);
        App.enter(entry, R.id.btn_single, "1=5");
        assertEquals(entry.getString(R.string.Select_Client_First), ShadowToast.getTextOfLatestToast());
        assertEquals(2, App.sheets(entry).size());
    }

    @Test
    public void laddiWrapsPastNinetyNineOnceAndMinusTakesOffTheSameBoxes() {
        KalyanEntryPanelActivity entry = App.entryWithClient(App.launch(), 0, KalyanEntryPanelActivity.class);
        // 97 to 02 runs 97, 98 and 99, then wraps to 00, 01 and 02: six boxes, so 6 x 10 = 60.
        App.laddi(entry, "97", "02", "10");
        App.laddi(entry, "97", "02", "-4");
        App.laddi(entry, "05", "07", "-1");
        List<EntryPanelModel> sheets = App.sheets(entry);
        assertEquals(3, sheets.size());
        for (String label : new String[]{"97", "98", "99", "00", "01", "02"}) {
            assertEquals(10, App.box(sheets.get(0), label));
            assertEquals(-4, App.box(sheets.get(1), label));
        }
        assertEquals(0, App.box(sheets.get(0), "96"));
        // 112 stays at 0: past 99 the run wraps to 00 and does not go on into three-digit labels.
        assertEquals(0, App.box(sheets.get(0), "112"));
        assertEquals("60", sheets.get(0).getTotal());
        assertEquals("-24", sheets.get(1).getTotal());
        assertEquals(-1, App.box(sheets.get(2), "05"));
        // 05 to 07 covers three boxes at -1 each, so the total is -3.
        assertEquals("-3", sheets.get(2).getTotal());

        App.laddi(entry, "", "02", "10");
        assertEquals(entry.getString(R.string.Required_Starting_Box), ((EditText) App.dialog().findViewById(R.id.tv_from)).getError().toString());
        App.laddi(entry, "01", "02", "");
        assertEquals(entry.getString(R.string.Required_Amount), ((EditText) App.dialog().findViewById(R.id.tv_amount)).getError().toString());
        // Neither blank-field attempt added a sheet.
        assertEquals(3, App.sheets(entry).size());
    }

    @Test
    public void crossingPairsTheDigitsWithOrWithoutEqualOnes() {
        KalyanEntryPanelActivity entry = App.entryWithClient(App.launch(), 0, KalyanEntryPanelActivity.class);
        // With the flag off, the digits 1 and 0 crossed with 0 and 1 give 10, 11, 00 and 01 at 5
        // each, so the total is 20.
        App.crossing(entry, "10", "01", false, "5");
        // With the flag on, pairs of equal digits are left out, so only 10 and 01 remain and the
        // total is 10.
        App.crossing(entry, "10", "01", true, "5");
        // One digit on each side gives the single pair 00, here at -5.
        App.crossing(entry, "0", "0", false, "-5");
        List<EntryPanelModel> sheets = App.sheets(entry);
        assertEquals("20", sheets.get(0).getTotal());
        assertEquals(5, App.box(sheets.get(0), "11"));
        assertEquals(5, App.box(sheets.get(0), "00"));
        assertEquals("10", sheets.get(1).getTotal());
        assertEquals(0, App.box(sheets.get(1), "11"));
        assertEquals(5, App.box(sheets.get(1), "10"));
        assertEquals(-5, App.box(sheets.get(2), "00"));
        App.crossing(entry, "", "1", false, "5");
        assertEquals(entry.getString(R.string.Required_1st_Number), ((EditText) App.dialog().findViewById(R.id.tv_1)).getError().toString());
    }

    @Test
    public void deletingAnEntryOrAWholeClientUpdatesTheListTheSheetAndTheDrawer() {
        KalyanEntryPanelActivity entry = App.entryWithClient(App.launch(), 0, KalyanEntryPanelActivity.class);
        App.enter(entry, R.id.btn_jodi, "12=10");
        App.enter(entry, R.id.btn_jodi, "34=20");
        RecyclerView list = entry.findViewById(R.id.RecyclerView);
        RecyclerView drawer = entry.findViewById(R.id.RecyclerView2);
        // A row's delete removes its sheet at once, with no dialog, and the drawer drops from 30
        // to 20.
        App.row(list, 0).findViewById(R.id.ic_del).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, App.sheets(entry).size());
        assertEquals("20", ((TextView) App.row(drawer, 0).findViewById(R.id.tv_amount)).getText().toString());

        // The drawer's delete asks first, and the positive answer removes all the client's
        // remaining sheets.
        App.row(drawer, 0).findViewById(R.id.ic_del).performClick();
        App.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, App.sheets(entry).size());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, drawer.getAdapter().getItemCount());
    }

    @Test
    public void aDeclaredGameRefusesEntriesAndTheWholeClientDelete() {
        MainActivity main = App.launch();
        KalyanEntryPanelActivity entry = App.entryWithClient(main, 0, KalyanEntryPanelActivity.class);
        App.enter(entry, R.id.btn_jodi, "12=10");
        // After game 0 is declared with 45, every entry path below is refused with the same toast.
        App.declare(main, 0, "45");
        App.laddi(entry, "01", "02", "10");
        assertEquals(entry.getString(R.string.no_entry_declare_game), ShadowToast.getTextOfLatestToast());
        App.enter(entry, R.id.btn_single, "1=5");
        assertEquals(entry.getString(R.string.no_entry_declare_game), ShadowToast.getTextOfLatestToast());
        App.row((RecyclerView) entry.findViewById(R.id.RecyclerView2), 0).findViewById(R.id.ic_del).performClick();
        assertEquals(entry.getString(R.string.no_entry_declare_game), ShadowToast.getTextOfLatestToast());
        // The sheet booked before the declare is still there.
        assertEquals(1, App.sheets(entry).size());
    }

    @Test
    public void aCloseGameRefusesJodiAndTheOtherButtonsAnswer() {
        KalyanEntryPanelActivity entry = App.entryWithClient(App.launch(), 1, KalyanEntryPanelActivity.class);
        App.click(entry, R.id.btn_jodi);
        assertEquals("Jodi Not Available For Close Game", ShadowToast.getTextOfLatestToast());
        // The laddi and crossing button is refused for a close game with the same jodi toast.
        App.click(entry, R.id.btn_laddi_crossing);
        assertEquals("Jodi Not Available For Close Game", ShadowToast.getTextOfLatestToast());
        App.click(entry, R.id.btn_family);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        App.click(entry, R.id.btn_motor);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        App.click(entry, R.id.btn_master);
        // Master starts the master screen, passing the game and the type P.
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(KalyanMasterPanelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Kalyan Close", ((ClientModel) intent.getSerializableExtra("gameModel")).getName());
        assertEquals("P", intent.getStringExtra("type"));
    }
}
