/*
 * Checks the launcher's Clients screen: its starting state, adding, editing and refusing clients,
 * the QR menu flag and the contact link. Each test starts a fresh MainActivity and works as a user
 * would, through App's dialog helpers. It then checks the JSON stored under Utils.Clients in the
 * "Pref" preferences, or the QR_PREF flag, the toasts and the intents started. The edit test also
 * checks that a cancelled edit leaves no trace when the next client is added.
 */
package com.galdario.ms_kalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

    @Test
    public void startShowsTheGamesAndNoClients() {
        MainActivity main = App.launch();
        Spinner games = main.findViewById(R.id.game_spinner);
        // There are three games, the first one is selected, and the empty-list text shows while no
        // clients exist.
        assertEquals(3, games.getCount());
        assertEquals("Kalyan Open", ((TextView) games.getSelectedView().findViewById(R.id.tv_num)).getText().toString());
        assertTrue(main.findViewById(R.id.tv_no).isShown());
    }

    @Test
    public void clientsAreAddedListedAndEdited() {
        MainActivity main = App.launch();
        App.addClient(main, "Ravi", "90", "5", "9", "5", "10");
        // Blank rate fields are accepted; the client is still saved.
        App.addClient(main, "Sunil", "80", "", "", "", "");
        RecyclerView list = main.findViewById(R.id.RecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(main.findViewById(R.id.tv_no).isShown());
        String stored = main.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(Utils.Clients, "");
        // dp_rate is stored as 9.0 because it is a float; the pair rate stays whole.
        assertTrue(stored.contains("\"name\":\"Ravi\"") && stored.contains("\"dp_rate\":9.0") && stored.contains("\"name\":\"Sunil\""));

        // tap the second row: the dialog opens with its values and Update saves the change in place
        App.row(list, 1).performClick();
        // Tapping a row reopens the same dialog, filled in, with its button renamed to Update.
        Dialog dialog = App.dialog();
        assertEquals("Sunil", ((EditText) dialog.findViewById(R.id.client_name)).getText().toString());
        assertEquals("Update", ((TextView) dialog.findViewById(R.id.add)).getText().toString());
        App.type(dialog, R.id.client_name, "Sunil K");
        App.press(dialog, R.id.add);
        stored = main.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(Utils.Clients, "");
        // The row count stays at 2, which shows Update replaced Sunil in place instead of adding a
        // row, and the unchanged pair rate 80 was kept.
        assertTrue(stored.contains("\"name\":\"Sunil K\"") && stored.contains("\"pair_rate\":80"));
        assertEquals(2, list.getAdapter().getItemCount());

        // a cancelled Update leaves the tapped client as it was when the next one is added
        App.row(list, 0).performClick();
        // Cancelling the Update must not make the next Add overwrite Ravi; the list grows to 3
        // with Ravi still there.
        App.press(App.dialog(), R.id.btn_cancel);
        App.addClient(main, "Amit", "70", "", "", "", "");
        stored = main.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(Utils.Clients, "");
        assertTrue(stored.contains("\"name\":\"Ravi\"") && stored.contains("\"name\":\"Amit\""));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyNameIsRefused() {
        MainActivity main = App.launch();
        // A blank name keeps the dialog open with the Required_Name error and stores no client
        // list at all.
        App.addClient(main, "", "90", "5", "9", "5", "10");
        Dialog dialog = App.dialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.Required_Name), ((EditText) dialog.findViewById(R.id.client_name)).getError().toString());
        assertNull(main.getSharedPreferences("Pref", Context.MODE_PRIVATE).getString(Utils.Clients, null));
    }

    @Test
    public void qrItemFlipsTheStoredFlagAndItsTitle() {
        MainActivity main = App.launch();
        MenuItem item = shadowOf(main).getOptionsMenu().findItem(R.id.qr_onoff);
        // Before any toggle, the title offers to turn QR on.
        assertEquals("Set QR ON", item.getTitle().toString());
        // Each selection flips the stored flag and sets the title to offer the opposite state.
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        assertEquals(Utils.QR_ON, main.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).getString(Utils.QR_PREF_KEY, ""));
        assertEquals("Set QR OFF", item.getTitle().toString());
        assertEquals("QR Code ON Successfully", ShadowToast.getTextOfLatestToast());
        // A second selection flips the flag back to QR_OFF and the title back to "Set QR ON".
        main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        assertEquals(Utils.QR_OFF, main.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).getString(Utils.QR_PREF_KEY, ""));
        assertEquals("Set QR ON", item.getTitle().toString());
    }

    @Test
    public void contactCardOpensWhatsAppWithTheStoredNumber() {
        MainActivity main = App.launch();
        // The contact number is read from the "label" preferences under comp_whatsapp.
        main.getSharedPreferences("label", Context.MODE_PRIVATE).edit().putString("comp_whatsapp", "5550100999").commit();
        App.click(main, R.id.btn_contact);
        ContactActivity contact = App.next(main, ContactActivity.class);
        App.click(contact, R.id.contact);
        Intent intent = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The stored number goes into the phone parameter after a fixed prefix, and the message is
        // set to hi.
        assertEquals("https://api.whatsapp.com/send?phone=+915550100999&text=hi", intent.getDataString());
    }
}
