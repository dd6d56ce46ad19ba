/*
 * Lists screen-off time choices from the scream_off_time string array and highlights the one
 * matching the stored equipment CSCRTO value. If the user picks another entry, onPause puts the
 * new value into the stored equipment info and sends it to the device with setDeviceFlag. selected
 * follows the user's pick, and seleted holds the opening index.
 */
package com.bellemex.ui.activity.backupdetail;

import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.PowerOffAdapter;

public class LxiSetScreamOffActivity extends BaseActivity {


    private ListView mLvShow;
    
    private SparseArray<String> mMaps;
    
    PowerOffAdapter mAdapter;

    private View goBack;
    
    int selected;

    private int seleted;

    private EquipmentInfo equipmentInfo;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_set_scream_off);
        mLvShow = (ListView) findViewById(R.id.lv_scream_off);
        goBack = findViewById(R.id.goBack);
        equipmentInfo = MyApplication.getEquipmentInfo();
        String[] strings = MyApplication.getInstance().getResources().getStringArray(R.array.scream_off_time);
        mMaps = new SparseArray<String>();
        for (String i : strings) {
            // Entries are "key|label" with an integer key; "[|]" matches a literal pipe, so
            // "30|thirty" yields key 30 and label "thirty".
            String[] split = i.split("[|]");
            mMaps.put(Integer.parseInt(split[0]), split[1]);
        }
        mAdapter = new PowerOffAdapter(mMaps);
        mLvShow.setAdapter(mAdapter);
        // Keys are held sorted ascending, so this index is the adapter row of the stored CSCRTO
        // value.
        seleted = mMaps.indexOfKey(equipmentInfo.getCSCRTO());
        selected = seleted;
        mAdapter.setSelectedPosition(seleted); // 设置选中的位置
        mAdapter.notifyDataSetChanged(); // 刷新显示

        goBack.setOnClickListener(new ScreamOffCloseListener(this));
        mLvShow.setOnItemClickListener(new ScreamOffItemClickListener(this));
    }
    
    @Override
    protected void onPause() {
        // The value is sent only if the chosen index (selected, set by the item click listener)
        // differs from the starting index.
        if(seleted != selected) {
            // Converts the chosen row back into its key with keyAt.
            int selectedValue = mMaps.keyAt(selected);
            equipmentInfo.setCSCRTO(selectedValue);
            MyApplication.setEquipmentInfo(equipmentInfo);
            BluetoothDeviceClient driveClient = MyApplication.appController;
            // The new value is stored locally first, then sent; ScreamOffSendCallback receives the
            // result.
            driveClient.setDeviceFlag(selectedValue, new ScreamOffSendCallback(this, driveClient));
        }
        super.onPause();
    }
}
