/*
 * Lists stored backups and converts older local backups to the newer file format. initViews wires
 * the list, back and add controls. Each database row without a FILENAME is then converted: its raw
 * bytes stored under DEVID+NAME are wrapped in a JSON BackupDataModel and saved in the user's
 * folder, the row is replaced and, with cloud backup on, the file is uploaded. onResume reloads
 * the list from the cloud or the database whenever the screen returns.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupDataModel;
import com.bellemex.constants.BackupFileNameModel;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.BackupListAdapter;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.FileStorage;
import com.bellemex.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LxiBackupActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private LinearLayout goBackLayout;
    private LinearLayout addDataLayout;
    TextView blankView;
    BackupListAdapter adapter;
    EquipmentInfo equipmentInfo;
    private BluetoothDeviceClient deviceSync;
    List<BackUpInfo> backupList = new ArrayList<BackUpInfo>();
    private AppDatabaseDao backupDao;

    @Override
    protected final void initViews(){
        setContentView(R.layout.activity_backup_group);
        deviceSync = MyApplication.appController;
        equipmentInfo = MyApplication.getEquipmentInfo();
        backupDao = new AppDatabaseDao();

        goBackLayout = (LinearLayout) findViewById(R.id.goBack);
        addDataLayout = (LinearLayout) findViewById(R.id.lin_add_data);
        listView = (ListView) findViewById(R.id.listView);
        blankView = (TextView) findViewById(R.id.tv_backup_blank);
        adapter = new BackupListAdapter(this, backupList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // LxiBackupDetailActivity later sets its own state listener on this same client.
        deviceSync.setStateListener(new BackupFinishCallback(this));
        goBackLayout.setOnClickListener(new BackupFinishListener(this));
        addDataLayout.setOnClickListener(new BackupAddClickListener(this));

        // This local list shadows the backupList field, so the conversion works on its own
        // database read and leaves the adapter's list alone.
        List<BackUpInfo> backupList = backupDao.listBackups();
       if(backupList.size()!=0){
           for (BackUpInfo backUpInfo:backupList) {
               // Only rows with a null or empty FILENAME are converted; rows that already have one
               // are skipped.
               if(backUpInfo.getFILENAME()==null || backUpInfo.getFILENAME().length()==0){
                   // A row whose raw file reads as null is left unchanged.
                   byte[] backupBytes = FileStorage.readFileBytes(backUpInfo.getDEVID() + backUpInfo.getNAME());
                   if(backupBytes != null){
                       BackupFileNameModel headerData = new BackupFileNameModel();
                       headerData.setTitle(backUpInfo.getNAME());
                       headerData.setDeviceId(backUpInfo.getDEVID());
                       headerData.setRemarkSummary(backUpInfo.getREMARKS());
                       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                       try {
                           Date d = sdf.parse(backUpInfo.getTIME());
                           // The time becomes whole seconds since the epoch. If parsing fails,
                           // the original time text is kept.
                           long millis = d.getTime()/1000;
                           backUpInfo.setTIME(""+millis);
                           // headerData gets a create date only when parsing succeeds; on failure
                           // the other models still take the unparsed TIME.
                           headerData.setCreateDate(backUpInfo.getTIME());
                       } catch (ParseException e) {
                           e.printStackTrace();
                       }
                       // The name is the header JSON encoded with StringUtils.encodeBase64, plus
                       // .bak.
                       String fileName = StringUtils.encodeBase64(new Gson().toJson(headerData).getBytes())+".bak";
                       // Any / becomes # so that user_id + "/" + file_name stays one folder deep.
                       final String file_name = fileName.replace("/","#");

                       String user_id = (String) ConfigStore.getConfig(AppConstants.KEY_USER_ID(), "unlogin_user");
                       EquipmentInfo equipmentInfo = MyApplication.getEquipmentInfo();
                       // DEVID, model, version, MMB and MT come from the connected device, not the
                       // old row; only name, remarks and time come from the row.
                       BackUpInfo backup = new BackUpInfo();
                       backup.setNAME(backUpInfo.getNAME());
                       backup.setDEVID(equipmentInfo.getDevID());
                       backup.setDEVMODEL(equipmentInfo.getDevModel());
                       backup.setVERSION(equipmentInfo.getDevVer());
                       backup.setMMB(equipmentInfo.getCurPwd());
                       backup.setMT(equipmentInfo.getCurSecLog());
                       backup.setREMARKS(backUpInfo.getREMARKS());
                       backup.setTIME(backUpInfo.getTIME());
                       backup.setFILENAME(file_name);
                       backup.setUSER_ID(user_id);

                       BackupDataModel backDataModel = new BackupDataModel();
                       // The raw bytes are stored Base64-encoded in the JSON;
                       // LxiBackupDetailActivity decodes them with StringUtils.decodeBase64.
                       backDataModel.setBackupData(StringUtils.encodeBase64(backupBytes));
                       backDataModel.setCreateDate(backUpInfo.getTIME());
                       backDataModel.setDevInfo(equipmentInfo);
                       backDataModel.setFileName(file_name);
                       backDataModel.setRemarksContent(backUpInfo.getREMARKS());
                       backDataModel.setTitle(backUpInfo.getNAME());

                       String data = new Gson().toJson(backDataModel);
                       byte[] backup_bytes = data.getBytes();
                       ByteArrayInputStream inputStream = new ByteArrayInputStream(backup_bytes);
                       final boolean ok = FileStorage.saveStreamToBackup(inputStream, user_id + "/" + file_name);
                       // The row is replaced and the upload sent only if the file was written, so
                       // a failed write leaves the row with no FILENAME.
                       if(ok){
                           backupDao.replaceBackup(backup);
                           final BackupManager syncManager = BackupManager.getInstance();
                           //备份文件
                           if (BackupManager.isCloudBackupEnabled()) {
                               BackupTaskModel backupTaskModel = new BackupTaskModel();
                               backupTaskModel.setFile_name(backup.getFILENAME());
                               // Uploads use operation 0; the detail screen uses 1 to download and
                               // 2 to delete.
                               backupTaskModel.setOperation(0);
                               backupTaskModel.setTimestamp(System.currentTimeMillis()+"");
                               backupTaskModel.setUser_id(backup.getUSER_ID());
                               backupTaskModel.setStatus(1);
                               syncManager.uploadBackup(backupTaskModel, new BackupCallback(this, syncManager));
                           }
                       }
                   }
               }
           }
       }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), LxiBackupDetailActivity.class);
        // The row's object becomes the data extra, which LxiBackupDetailActivity reads back as a
        // BackUpInfo.
        intent.putExtra("data", (Serializable) adapter.getItem(position));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        backupList.clear();

        final BackupManager syncManager = BackupManager.getInstance();
        // With cloud backup on, the list arrives later through BackupListLoadCallback; otherwise
        // the database list is shown at once.
        if (BackupManager.isCloudBackupEnabled()) {
            syncManager.fetchBackupInfos(new BackupListLoadCallback(this, syncManager));
        } else {
            // A new list replaces the field, so setBackups below is what lets the adapter see it.
            backupList = backupDao.listBackups();
            Collections.sort(backupList);

            if (backupList.size() == 0) {
                blankView.setVisibility(View.VISIBLE);
            } else {
                blankView.setVisibility(View.GONE);
            }

            if (equipmentInfo != null) {
                adapter.setKeyword(equipmentInfo.getDevID());
            }

            // 列表反序排序
            Collections.reverse(backupList);
            adapter.setBackups(backupList);
            adapter.notifyDataSetChanged();
        }
    }
}
