/*
 * Drives the launcher and the account screen through the App helpers to check result declaring and
 * each client's settlement. The first test declares a result, once empty and once valid. The
 * others book entries or write sheets and declarations straight into preferences, then open the
 * account screen for a client and read the text of each row. The worked numbers in the comments
 * trace how the box amounts and the client's rates lead to the shown figures.
 */
package com.galdario.ms_kalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdario.ms_kalyan.Fragments.OneClientData_Activity;
import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.Model.EntryPanelModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * App.row lays the list out at 480 by 4000 first, so rows within that height are bound and can
     * be read.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) App.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void declareNeedsAResultAndStoresItForTheGameOfTheDay() {
        MainActivity main = App.launch();
        // An empty result keeps the dialog open with the Required_Result error and writes nothing
        // under Declare.
        AlertDialog dialog = App.declare(main, 2, "");
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.Required_Result), App.field(dialog.getWindow().getDecorView()).getError().toString());
        assertNull(main.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).getString(Utils.Declare, null));
        // Game 2 is Disawar; the result "07" is stored as the number 7, and the key starts with
        // the game name and a space.
        App.declare(main, 2, "07");
        String stored = main.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).getString(Utils.Declare, "");
        assertTrue(stored.contains("\"name\":\"Disawar\"") && stored.contains("\"declare\":7") && stored.contains("\"key\":\"Disawar "));
    }

    @Test
    public void aClientsEntriesAreSettledWithTheGrandTotal() {
        MainActivity main = App.launch();
        // Ravi's rates are pair 90 with commission 5, dp 9 with commission 5, and patti 10.
        App.addClient(main, "Ravi", "90", "5", "9", "5", "10");
        EntryPanelActivity jodi = App.openEntry(main, 2, EntryPanelActivity.class);
        App.pick(jodi, R.id.spinner, 1);
        // Position 24 is jodi 25, 104 is the out digit 5 and 111 is the in digit 2, which are all
        // the winners for result 25.
        App.cell(jodi, 24, "10");
        App.cell(jodi, 104, "20");
        App.cell(jodi, 111, "30");
        App.click(jodi, R.id.btn_save);
        KalyanEntryPanelActivity kalyan = App.openEntry(main, 0, KalyanEntryPanelActivity.class);
        App.pick(kalyan, R.id.spinner, 1);
        // This Kalyan Open booking, jodi 12 for 100, stays undeclared and so only earns commission
        // and patti.
        App.enter(kalyan, R.id.btn_jodi, "12=100");
        App.declare(main, 2, "25");

        App.click(main, R.id.btn_account);
        OneClientData_Activity account = App.next(main, OneClientData_Activity.class);
        // Picking Ravi lists one row for each game he booked: Disawar first, then Kalyan Open.
        App.pick(account, R.id.spinner, 1);
        RecyclerView list = account.findViewById(R.id.RecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Disawar, declared 25: jodi 25 pays 90 x 10, in 2 and out 5 pay 9 x (30 + 20)
        assertEquals("Disawar", rowText(list, 0, R.id.tv_detail));
        assertEquals("900", rowText(list, 0, R.id.tv_jodi_amount));
        assertEquals("9.0(2/30,5/20)", rowText(list, 0, R.id.tv_in_out_num));
        assertEquals("450.0", rowText(list, 0, R.id.tv_in_out_amount));
        assertEquals("2", rowText(list, 0, R.id.tv_com_amount));
        assertEquals("-1162.8", rowText(list, 0, R.id.final_amount));
        // Kalyan Open, not declared: 5% commission, then 10% patti of what remains
        assertEquals("5", rowText(list, 1, R.id.tv_com_amount));
        // The Kalyan row takes 5% of 100 = 5 as commission, then 10% patti of the remaining 95 =
        // 9.5, which leaves 85.5.
        assertEquals("9.5", rowText(list, 1, R.id.tv_patti_amount));
        assertEquals("85.5", rowText(list, 1, R.id.final_amount));
        // The grand total adds the rows' final amounts: -1162.8 + 85.5 = -1077.3.
        assertEquals("Grand Total : -1077.3", App.text(account, R.id.tv_grand_total));
    }

    @Test
    public void digitZeroReadsTheLastBAndABoxes() {
        MainActivity main = App.launch();
        App.addClient(main, "Ravi", "90", "0", "2", "0", "0");
        // Reads the stored client back to copy its id onto a sheet built by hand.
        ClientModel client = new Gson().fromJson(main.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(Utils.Clients, ""), ClientModel[].class)[0];
        // These are 120 empty boxes in the jodi grid layout: 0..99 are jodis, 100..109 the out
        // digits and 110..119 the in digits.
        ArrayList<Integer> box = new ArrayList<>(Collections.nCopies(120, 0));
        box.set(99, 1);   // jodi 00
        box.set(102, 3);  // B digit 3
        box.set(109, 5);  // B digit 0
        box.set(119, 7);  // A digit 0
        box.set(112, 11); // A digit 3
        // The total "27" is the sum of the boxes set above: 1 + 3 + 5 + 7 + 11.
        EntryPanelModel sheet = new EntryPanelModel("Ravi", "Disawar", "2026-12-17", "2026-12-17", "27", box);
        sheet.setClient_id(client.getClient_id());
        sheet.setKey2("Disawar day");
        main.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putString(Utils.Sheet, new Gson().toJson(Arrays.asList(sheet))).commit();
        // zero is never given a declare value, and the test expects it to read as result 00.
        ClientModel zero = new ClientModel("Disawar", "", "");
        zero.setKey("Disawar day");
        ClientModel thirty = new ClientModel("Disawar", "", "");
        thirty.setKey("Disawar day");
        thirty.setDeclare(30);
        // This writes the Declare list directly and skips the dialog, so the test controls the key
        // exactly.
        main.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).edit().putString(Utils.Declare, new Gson().toJson(Arrays.asList(zero))).commit();

        App.click(main, R.id.btn_account);
        OneClientData_Activity account = App.next(main, OneClientData_Activity.class);
        App.pick(account, R.id.spinner, 1);
        RecyclerView list = account.findViewById(R.id.RecyclerView);
        // declared 00: jodi 00 (box 99), in 0 (box 119) and out 0 (box 109)
        assertEquals("90( 00/1)", rowText(list, 0, R.id.tv_jodt_rate));
        // With result 00, boxes 102 and 112 do not count; only digit 0 of each side pays at the dp
        // rate 2.0.
        assertEquals("2.0(0/7,0/5)", rowText(list, 0, R.id.tv_in_out_num));

        main.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).edit().putString(Utils.Declare, new Gson().toJson(Arrays.asList(thirty))).commit();
        // Picking away and back makes the screen read the new Declare list again.
        App.pick(account, R.id.spinner, 0);
        App.pick(account, R.id.spinner, 1);
        // declared 30: in 3 (box 112) and out 0 (box 109)
        assertEquals("2.0(3/11,0/5)", rowText(list, 0, R.id.tv_in_out_num));
        // 2.0 × (11 + 5) = 32.0, the in digit 3 plus the out digit 0.
        assertEquals("32.0", rowText(list, 0, R.id.tv_in_out_amount));
    }
}
