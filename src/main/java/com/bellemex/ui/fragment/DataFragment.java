/*
 * Data-service fragment with book, note and backup tabs, each with its own click listener. It
 * reads the bind status from MyApplication when the view is created and again on every resume, so
 * the backup tab sees a current value. The package-private fields status, busy, dialog and
 * messageView are read and written directly by the listener classes.
 */
package com.bellemex.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Status;

/**
 * 数据服务 ： 包括安全密码本，安全记录仪 和备份
 *
 */
public final class DataFragment extends Fragment {

    private View rootView = null;
    private LinearLayout bookTab;
    private LinearLayout recTab;
    private LinearLayout backupTab;
    JMD_Status status;
    /**
     * 0 means idle and 1 means a backup-tab click is being handled. Only the backup tab and its
     * dialog listeners change it.
     */
    int busy = 0; // 点击忙标志
    AlertDialog dialog;

    public static Button cancelButton;
    TextView messageView;
    public static Button gotoBindButton;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        // Inflated with a null parent, so the root layout params of fragment_data are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_data, null);

        this.bookTab = (LinearLayout) rootView.findViewById(R.id.tab_book);
        this.recTab = (LinearLayout) rootView.findViewById(R.id.tab_rec);
        this.backupTab = (LinearLayout) rootView.findViewById(R.id.tab_backup);

        this.bookTab.setOnClickListener(new BookTabClickListener(this));

        this.recTab.setOnClickListener(new NoteTabClickListener(this));

        this.backupTab.setOnClickListener(new BackupTabClickListener(this));

        // Until this is read, and whenever it is null, the backup tab ignores clicks.
        status = MyApplication.getStatus();
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        status = MyApplication.getStatus();
        super.onResume();
    }

}
