/*
 * Shows the client list in a spinner, one name per row; both callers put a placeholder at position
 * 0, so n stored clients give n+1 rows. BaseAdapter's drop-down view falls back to getView, so the
 * open list looks like the closed spinner.
 */
package com.galdario.ms_kalyan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdario.ms_kalyan.Model.ClientModel;
import com.galdario.ms_kalyan.R;

import java.util.ArrayList;

/**
 * Spinner adapter that shows one client name per row, in a TextView with id text.
 */
public class AllClientAdapterForEntryPanel extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<ClientModel> clientModels;

    public AllClientAdapterForEntryPanel(Context context, ArrayList<ClientModel> clientModels) {
        this.clientModels = clientModels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return clientModels.size();
    }

    @Override
    public Object getItem(int i) {
        return clientModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call and ignores the recycled view passed in.
        view = inflater.inflate(R.layout.client_spinner_item, viewGroup, false);
        ((TextView) view.findViewById(R.id.text)).setText(clientModels.get(i).getName());
        return view;
    }
}
