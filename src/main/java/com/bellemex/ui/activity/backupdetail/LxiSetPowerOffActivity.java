/*
 * Lists power-off time choices from the power_off_time string array and highlights the one
 * matching the stored equipment DOWNTO value. When the user has picked a different entry, onPause
 * writes the new value into the stored equipment info and sends it to the device. selected tracks
 * the user's choice, and seleted keeps the opening index for comparison.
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

public class LxiSetPowerOffActivity extends BaseActivity {


    private ListView mLvShow;
    
    private SparseArray<String> mMaps;
    
    PowerOffAdapter mAdapter;

    private View goBack;
    
    int selected;

    private int seleted;

    private EquipmentInfo equipmentInfo;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_set_power_off);
        mLvShow = (ListView) findViewById(R.id.lv_power_off);
        goBack = findViewById(R.id.goBack);
        equipmentInfo = MyApplication.getEquipmentInfo();
        String[] strings = MyApplication.getInstance().getResources().getStringArray(R.array.power_off_time);
        mMaps = new SparseArray<String>();
        for (String i : strings) {
            // Each entry must be "key|label" with an integer key; the brackets make the pipe
            // literal in the regex, so "5|five" gives key 5 and label "five".
            String[] split = i.split("[|]");
            mMaps.put(Integer.parseInt(split[0]), split[1]);
        }
        mAdapter = new PowerOffAdapter(mMaps);
        mLvShow.setAdapter(mAdapter);
        // SparseArray keeps keys in ascending order, so this index is the list position the
        // adapter shows for the stored value.
        seleted = mMaps.indexOfKey(equipmentInfo.getDOWNTO());
        selected = seleted;
        mAdapter.setSelectedPosition(seleted); // 设置选中的位置
        mAdapter.notifyDataSetChanged(); // 刷新显示

        goBack.setOnClickListener(new PowerOffCloseListener(this));
        mLvShow.setOnItemClickListener(new PowerOffItemClickListener(this));
    }
    
    @Override
    protected void onPause() {
        // The value is sent only if the chosen index (selected, set by the item click listener)
        // differs from the starting index.
        if(seleted != selected) {
            // keyAt turns the chosen list position back into its integer key.
            int selectedValue = mMaps.keyAt(selected);
            equipmentInfo.setDOWNTO(selectedValue);
            MyApplication.setEquipmentInfo(equipmentInfo);
            BluetoothDeviceClient driveClient = MyApplication.appController;
            // The stored info is updated before the device call; PowerOffSendCallback handles the
            // reply.
            driveClient.setDeviceParameter(selectedValue, new PowerOffSendCallback(this, driveClient));

        }
        super.onPause();
    }
}
