/*
 * Holds one client's saved sheet for a game: client name, game, dates, a text total and a list
 * with one amount per box. It also carries keys, ids and rates that are filled in through setters
 * after construction. The constructor sets only the six core fields, so the keys and ids stay
 * empty strings and the rates stay zero until they are set. The tests write these objects as JSON
 * with Gson into the "Pref" preferences and read them back, so each field name doubles as its
 * stored JSON key.
 */
package com.galdario.ms_kalyan.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One booked sheet of a client for a game: the amount in each box, the total and the client's
 * rates at the time it was saved.
 */
public class EntryPanelModel implements Serializable {
    /**
     * total is text, not a number; the jodi tests read back "15" for a sheet with boxes of 10 and
     * 5.
     */
    String clientName, clientGame, addDate, lastModified, total;
    /**
     * One amount per box, by position; the jodi grid uses 120 positions and Kalyan sheets follow
     * the order of Utils.GetKalyanList.
     */
    ArrayList<Integer> box;
    int box_Value;
    /**
     * These start as empty strings rather than null, so a sheet that never had them set still
     * holds "".
     */
    String entry_type = "", entry_str = "";
    /**
     * The tests give key2 the same text as the declared result's key, such as "Disawar day", which
     * lets the account screen match the sheet to that result.
     */
    String key = "", key2 = "", sheet_id = "", client_id = "";
    /**
     * These rates are copied from the client; for example, pair_rate 90 pays 90 times the amount
     * on the winning jodi.
     */
    int patti, pair_rate, pair_comissio;
    /**
     * The dp rate is a float, so the account rows print it as "9.0" or "2.0".
     */
    float dp_rate;
    int dp_commision;

    /**
     * Stores the box list as passed, so the caller and the sheet share one list.
     */
    public EntryPanelModel(String clientName, String clientGame, String addDate, String lastModified, String total, ArrayList<Integer> box) {
        this.clientName = clientName;
        this.clientGame = clientGame;
        this.addDate = addDate;
        this.lastModified = lastModified;
        this.total = total;
        this.box = box;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientGame() {
        return clientGame;
    }

    public void setClientGame(String clientGame) {
        this.clientGame = clientGame;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so editing it changes this sheet.
     */
    public ArrayList<Integer> getBox() {
        return box;
    }

    public int getBox_Value() {
        return box_Value;
    }

    public void setBox_Value(int box_Value) {
        this.box_Value = box_Value;
    }

    public void setEntry_type(String entry_type) {
        this.entry_type = entry_type;
    }

    public String getEntry_str() {
        return entry_str;
    }

    public void setEntry_str(String entry_str) {
        this.entry_str = entry_str;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getSheet_id() {
        return sheet_id;
    }

    public void setSheet_id(String sheet_id) {
        this.sheet_id = sheet_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public int getPatti() {
        return patti;
    }

    public void setPatti(int patti) {
        this.patti = patti;
    }

    public int getPair_rate() {
        return pair_rate;
    }

    public void setPair_rate(int pair_rate) {
        this.pair_rate = pair_rate;
    }

    public int getPair_comissio() {
        return pair_comissio;
    }

    public void setPair_comissio(int pair_comissio) {
        this.pair_comissio = pair_comissio;
    }

    public float getDp_rate() {
        return dp_rate;
    }

    public void setDp_rate(float dp_rate) {
        this.dp_rate = dp_rate;
    }

    public int getDp_commision() {
        return dp_commision;
    }

    public void setDp_commision(int dp_commision) {
        this.dp_commision = dp_commision;
    }
}
