/*
 * Holds one record type used three ways: a client with its rates, a game of the day built by the
 * launcher, and a declared result that adds the declared number. Gson stores lists of these in
 * shared preferences, and Serializable lets a game travel as an Intent extra.
 */
package com.galdario.ms_kalyan.Model;

import java.io.Serializable;

/**
 * A client with its rates, a game of a day (name, date and key), or a declared result of a game
 * (name, key and the declared number).
 */
public class ClientModel implements Serializable {
    /**
     * Plain strings; the game model puts today's dd-MM-yyyy in both dates.
     */
    String name, addDate, dateTime;
    int pair_rate, pair_comissio;
    /**
     * The only fractional rate, so a dp rate such as 9.5 can be kept.
     */
    float dp_rate;
    int dp_commision, patti;
    int sp_rate, tp_rate, sg_rate, sp_com, tp_com, sg_com;
    /**
     * Default to the empty string, so equals comparisons work on models built by the constructors;
     * Gson uses the no-argument constructor when one exists, so these defaults also stay when
     * stored JSON lacks the fields.
     */
    String client_id = "", key = "";
    /**
     * The declared jodi, 0 to 99 from the launcher's dialog; 0 on any record that is not a
     * declare.
     */
    int declare;

    /**
     * Used by Gson when it reads stored lists.
     */
    public ClientModel() {
    }

    /**
     * Leaves all rates at 0 and client_id and key empty; the placeholder client and the game model
     * are built this way.
     */
    public ClientModel(String name, String addDate, String dateTime) {
        this.name = name;
        this.addDate = addDate;
        this.dateTime = dateTime;
    }

    /**
     * Chains to the three-argument form, then sets the five rates shown in the client rows.
     */
    public ClientModel(String name, String addDate, String dateTime, int pair_rate, int pair_comissio, float dp_rate, int dp_commision, int patti) {
        this(name, addDate, dateTime);
        this.pair_rate = pair_rate;
        this.pair_comissio = pair_comissio;
        this.dp_rate = dp_rate;
        this.dp_commision = dp_commision;
        this.patti = patti;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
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

    public int getPatti() {
        return patti;
    }

    public void setPatti(int patti) {
        this.patti = patti;
    }

    public int getSp_rate() {
        return sp_rate;
    }

    public void setSp_rate(int sp_rate) {
        this.sp_rate = sp_rate;
    }

    public int getTp_rate() {
        return tp_rate;
    }

    public void setTp_rate(int tp_rate) {
        this.tp_rate = tp_rate;
    }

    public int getSg_rate() {
        return sg_rate;
    }

    public void setSg_rate(int sg_rate) {
        this.sg_rate = sg_rate;
    }

    public int getSp_com() {
        return sp_com;
    }

    public void setSp_com(int sp_com) {
        this.sp_com = sp_com;
    }

    public int getTp_com() {
        return tp_com;
    }

    public void setTp_com(int tp_com) {
        this.tp_com = tp_com;
    }

    public int getSg_com() {
        return sg_com;
    }

    public void setSg_com(int sg_com) {
        this.sg_com = sg_com;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getDeclare() {
        return declare;
    }

    public void setDeclare(int declare) {
        this.declare = declare;
    }
}
