package com.galdario.ms_kalyan;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keys of the stored lists, the entry types and the box labels shared by the screens.
 */
public class Utils {
    // keys in the "Pref" preferences
    public static final String Clients = "Clients";
    public static final String Sheet = "Sheet";
    // preferences and key of the declared results
    public static final String Account = "Account";
    public static final String Declare = "Declare";
    public static final String QR_PREF = "QR_PREF";
    public static final String QR_PREF_KEY = "QR_PREF_KEY";
    public static final String QR_ON = "QR_ON";
    public static final String QR_OFF = "QR_OFF";
    // part of the name of every Close game
    public static final String Close = "Close";
    public static final String Single = "Single";
    public static final String Jodi = "Jodi";
    public static final String Panel = "Panel";

    /**
     * Digits in the order the pannas rise: 0 counts as the highest.
     */
    private static final String DIGITS = "1234567890";

    public static void setToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The list stored as JSON under key, or an empty list when nothing is stored.
     */
    public static <T> List<T> GetList(SharedPreferences sp, String key, TypeToken<List<T>> type) {
        String response = sp.getString(key, null);
        return response == null ? new ArrayList<>() : new Gson().fromJson(response, type.getType());
    }

    /**
     * A new unique key on every call.
     */
    public static String Get_Key() {
        return UUID.randomUUID().toString();
    }

    /**
     * The 330 box labels of a Kalyan sheet: 0..99 the jodis "01".."99" then "00", 100..189 the 90
     * double pannas, 190..309 the 120 single pannas, 310..319 the 10 triple pannas and 320..329 the
     * digits "1".."9", "0".
     */
    public static ArrayList<String> GetKalyanList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            list.add(String.format("%02d", i % 100));
        }
        ArrayList<String> single = new ArrayList<>();
        ArrayList<String> triple = new ArrayList<>();
        for (int a = 0; a < 10; a++) {
            for (int b = a; b < 10; b++) {
                for (int c = b; c < 10; c++) {
                    String panna = "" + DIGITS.charAt(a) + DIGITS.charAt(b) + DIGITS.charAt(c);
                    if (a == c) {
                        triple.add(panna);
                    } else if (a == b || b == c) {
                        list.add(panna);
                    } else {
                        single.add(panna);
                    }
                }
            }
        }
        list.addAll(single);
        list.addAll(triple);
        for (int d = 0; d < 10; d++) {
            list.add("" + DIGITS.charAt(d));
        }
        return list;
    }
}
