/*
 * Binds a list of backup records to list rows, showing each record's name, an optional formatted
 * time and its remarks. Rows are recycled: a new row is inflated only when the list has none to
 * reuse, and its BackupItemHolder travels with it as the view tag.
 */
package com.bellemex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bellemex.R;
import com.bellemex.constants.BackUpInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 类说明:  list适配器
 */
public final class BackupListAdapter extends BaseAdapter {
    private Context context;
    private List<BackUpInfo> backups;
    private LayoutInflater inflater;
    private String keyword;

    public BackupListAdapter(Context context, List<BackUpInfo> backups) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.backups = backups;
    }

    public void setKeyword(String keyword){
        this.keyword=keyword;
    }

    /**
     * Only swaps the list reference; nothing here asks the list to redraw.
     */
    public void setBackups(List<BackUpInfo> backups) {
        this.backups = backups;
    }

    @Override
    public int getCount() {
        // The list must be non-null, here and in every method that reads it.
        return backups.size();
    }

    @Override
    public Object getItem(int position) {
        return backups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackupItemHolder holder=null;
        // A null convertView means a new row; otherwise the holder is taken back from the tag that
        // was set when the row was first built.
        if (convertView == null) {
            //创建Listview每一item
            convertView = inflater.inflate(R.layout.backup_tab_list_item, null);
            //创建ViewHolder
            holder = new BackupItemHolder(this,convertView);
            convertView.setTag(holder);
        }else{
            holder=(BackupItemHolder) convertView.getTag();
        }
        holder.nameView.setText(backups.get(position).getNAME());
        // A null time hides the date. The else branch sets VISIBLE again because a reused row may
        // have been hidden for an earlier record.
        if(backups.get(position).getTIME() == null) {
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // The time string is read as seconds, possibly fractional, and scaled to milliseconds.
            // For example "1500000000.5" becomes 1500000000500. A non-numeric string makes
            // parseDouble throw.
            Long millionSeconds =(long) (Double.parseDouble(backups.get(position).getTIME())*1000);
            holder.dateView.setText(format.format(millionSeconds));
        }
        // The remark is always set, so a reused row never keeps text from an earlier record.
        holder.remarkView.setText(backups.get(position).getREMARKS());
        return convertView;
    }
}
