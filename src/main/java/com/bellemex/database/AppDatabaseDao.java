/*
 * Reads and writes four SQLite tables through one writable database handle: BackUp1 for backups,
 * task_log for tasks, FeedBack for feedback and deviceinfo for devices. Read methods walk a cursor
 * and copy columns, by name, into bean setters. Write methods build ContentValues from bean
 * getters. Every public method is synchronized on the instance, so calls through one DAO object do
 * not interleave. Backups are filtered by the user id held in ConfigStore. Tasks are identified by
 * the pair of file_name and operation, and devices by address.
 */
package com.bellemex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellemex.database.DatabaseHelper;
import com.bellemex.util.ConfigStore;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BackUpInfo;
import com.bellemex.constants.BackupTaskModel;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.constants.FeedBackInfo;
import com.bellemex.drive.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 备份、任务、反馈和设备表的数据库操作类
 */
public final class AppDatabaseDao {

    /**
     * Opened once in the constructor and shared by every method. Nothing in this class closes it.
     */
    private SQLiteDatabase mDb;

    public AppDatabaseDao() {
        // getWritableDatabase opens the database and may create or upgrade it, so constructing
        // this object can touch the database file.
        DatabaseHelper mHelper = DatabaseHelper.getHelper(MyApplication.getInstance());
        mDb = mHelper.getWritableDatabase();
    }


    /**
     * 获取当前用户的backup列表
     *
     * @return List<BackUpInfo>
     */
    public synchronized List<BackUpInfo> listBackups() {
        // "unlogin_user" is passed as the default value, so rows saved under that id are the ones
        // returned when ConfigStore supplies the default.
        String userId = (String) ConfigStore.getConfig(AppConstants.KEY_USER_ID(), "unlogin_user");
        // No orderBy is given, so the list comes back in whatever order SQLite returns the rows.
        Cursor cursor = mDb.query("BackUp1", null, "user_id = ?", new String[]{userId}, null, null, null);
        List<BackUpInfo> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            BackUpInfo info = new BackUpInfo();
            info.setID(cursor.getInt(cursor.getColumnIndex("_id")));
            info.setNAME(cursor.getString(cursor.getColumnIndex("name")));
            // Column securitynote feeds setMT and securitybook feeds setMMB. insertBackup writes
            // the same pairing back.
            info.setMT(cursor.getInt(cursor.getColumnIndex("securitynote")));
            info.setMMB(cursor.getInt(cursor.getColumnIndex("securitybook")));
            info.setVERSION(cursor.getString(cursor.getColumnIndex("version")));
            info.setDEVID(cursor.getString(cursor.getColumnIndex("devid")));
            info.setREMARKS(cursor.getString(cursor.getColumnIndex("remarks")));
            info.setTIME(cursor.getString(cursor.getColumnIndex("time")));
            info.setDEVMODEL(cursor.getString(cursor.getColumnIndex("devmodel")));
            info.setFILENAME(cursor.getString(cursor.getColumnIndex("filename")));
            info.setUSER_ID(cursor.getString(cursor.getColumnIndex("user_id")));
            result.add(info);
        }
        cursor.close();
        return result;
    }

    /**
     * 保存Backup信息
     *
     * @param info 备份信息
     */
    public synchronized void insertBackup(BackUpInfo info) {
        // The bean's ID is not written, so the row's _id comes from the table rather than from
        // info.
        ContentValues values = new ContentValues();
        values.put("name", info.getNAME());
        values.put("securitynote", info.getMT());
        values.put("securitybook", info.getMMB());
        values.put("version", info.getVERSION());
        values.put("devid", info.getDEVID());
        values.put("remarks", info.getREMARKS());
        values.put("time", info.getTIME());
        values.put("devmodel", info.getDEVMODEL());
        values.put("filename", info.getFILENAME());
        values.put("user_id", info.getUSER_ID());

        mDb.insert("BackUp1", "name", values);
    }

    /**
     * 删除Backup信息
     *
     * @param fileName 文件名
     */
    public synchronized void deleteBackup(String fileName) {
        // Matches on filename only, with no user_id filter. Every row with that filename is
        // removed, including duplicates.
        mDb.delete("BackUp1", "filename=?", new String[]{fileName});
    }

    /**
     * 替换Backup信息
     *
     * @param info 备份信息
     */
    public synchronized void replaceBackup(BackUpInfo info) {
        // The delete and the insert run in one transaction so they commit together. For example,
        // if "a.bak" has two rows, both are removed and one new row is added. The nested
        // synchronized calls re-enter the lock this thread already holds.
        mDb.beginTransaction();
        deleteBackup(info.getFILENAME());
        insertBackup(info);
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    /**
     * 获取状态为1的任务列表，没有时返回null
     *
     * @return List<BackupTaskModel>
     */
    public synchronized List<BackupTaskModel> listPendingTasks() {
        // Only rows whose status equals "1" are selected. The value is passed as a string
        // selection argument.
        Cursor cursor = mDb.query("task_log",null,"status = ?",new String[]{"1"},null,null,null);
        List<BackupTaskModel> tasks = null;
        while(cursor.moveToNext()){
            // The list is created on the first row only. With no matching rows the method returns
            // null, not an empty list as listBackups does, so callers must check for null.
            if(tasks == null) tasks = new ArrayList<>();
            BackupTaskModel task = new BackupTaskModel();
            task.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
            task.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
            task.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
            task.setOperation(cursor.getInt(cursor.getColumnIndex("operation")));
            task.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            task.setRetry_count(cursor.getInt(cursor.getColumnIndex("retry_count")));
            tasks.add(task);
        }
        cursor.close();
        return tasks;
    }

    /**
     * 保存任务：已存在且状态为1时重试次数+1，已存在的其他状态覆盖更新，否则新增
     *
     * @param task 任务
     */
    public synchronized void saveTask(BackupTaskModel task) {
        // Looks up an existing row by file_name plus operation, with operation turned into a
        // string for the selection argument. Worked cases: a stored row with retry_count 3 and an
        // incoming status of 1 ends up with 4. A stored row with any other incoming status is
        // overwritten and its count reset to 0. With no stored row, a new row is inserted with
        // count 0.
        Cursor cursor = mDb.query("task_log", new String[]{"_id", "retry_count"},"file_name = ? and operation = ?", new String[]{task.getFile_name(),task.getOperation()+""}, null, null, null);
        if(cursor.moveToNext()){
            if(task.getStatus() == 1){
                // The stored count, not the caller's, is copied into task so that the increment
                // builds on the database value. The task object keeps the old count, and only the
                // row gets the +1.
                task.setRetry_count(cursor.getInt(cursor.getColumnIndex("retry_count")));
                // In this branch only retry_count changes. The stored timestamp, user_id and
                // status stay as they were.
                incrementRetryCount(task);
            } else {
                ContentValues values = new ContentValues();
                values.put("user_id", task.getUser_id());
                values.put("timestamp", task.getTimestamp());
                values.put("file_name", task.getFile_name());
                values.put("operation", task.getOperation());
                values.put("status", task.getStatus());
                // Overwriting with a non-1 status resets retry_count to 0, whatever count the task
                // carries.
                values.put("retry_count", 0);
                mDb.update("task_log", values,"file_name = ? and operation = ?", new String[]{task.getFile_name(),task.getOperation()+""});
            }
        } else {
            ContentValues values = new ContentValues();
            values.put("user_id", task.getUser_id());
            values.put("timestamp", task.getTimestamp());
            values.put("file_name", task.getFile_name());
            values.put("operation", task.getOperation());
            values.put("status", task.getStatus());
            // A new row always starts at retry_count 0, whatever count the task carries.
            values.put("retry_count", 0);
            mDb.insert("task_log", null, values);
        }
        // The cursor is closed after whichever branch ran. It only served to detect the row and to
        // read retry_count.
        cursor.close();
    }

    /**
     * 自增重试次数+1
     *
     * @param task 任务model
     */
    private synchronized void incrementRetryCount(BackupTaskModel task){
        // Called only from saveTask, which already holds the lock. The new value is the task's
        // retry_count plus 1, written to every row matching the file_name and operation pair.
        ContentValues values = new ContentValues();
        values.put("retry_count", task.getRetry_count()+1);
        mDb.update("task_log", values,"file_name = ? and operation = ?", new String[]{task.getFile_name(),task.getOperation()+""});
    }

    /**
     * 删除备份任务，task为null时删除全部
     *
     * @param task 任务
     */
    public synchronized void deleteTask(BackupTaskModel task) {
        // A null task clears the whole task_log table. Otherwise every row with that file_name and
        // operation is deleted, whatever its status or user.
        if (task == null) {
            mDb.delete("task_log", null,null);
        } else {
            mDb.delete("task_log","file_name = ? and operation = ?",new String[]{task.getFile_name(),""+task.getOperation()});
        }
    }

    /**
     * 查询数据库中存储的所有的FeedBack的info
     *
     * @return Feed列表
     */
    public synchronized List<FeedBackInfo> listFeedback() {
        // Returns every feedback row, with no user filter and no ordering. The result is an empty
        // list when the table is empty.
        String sql = "SELECT * FROM FeedBack";
        Cursor cursor = mDb.rawQuery(sql, null);
        List<FeedBackInfo> result = new ArrayList<FeedBackInfo>();
        while (cursor.moveToNext()) {
            FeedBackInfo info = new FeedBackInfo();
            info.setFeedMessage(cursor.getString(cursor.getColumnIndex("feedMessage")));
            info.setContact(cursor.getString(cursor.getColumnIndex("contact")));
            info.setTime(cursor.getString(cursor.getColumnIndex("time")));
            result.add(info);
        }
        cursor.close();
        return result;
    }

    /**
     * 保存Feed信息
     *
     * @param feedMessage feedMessage
     * @param contact     contact
     * @param time        time
     */
    public synchronized void insertFeedback(String feedMessage, String contact, String time) {
        ContentValues values = new ContentValues();
        values.put("feedMessage", feedMessage);
        values.put("contact", contact);
        values.put("time", time);
        mDb.insert("FeedBack", "time", values);
    }

    /**
     * 删除Feed信息
     *
     * @param time 时间
     */
    public synchronized void deleteFeedback(String time) {
        // The time string serves as the key here, so every feedback row with exactly that time is
        // deleted.
        mDb.delete("FeedBack", "time=?", new String[]{time});
    }

    /**
     * 根据address获取设备，没有时返回null
     *
     * @param address 硬件设备的address
     * @return DeviceInfo
     */
    public synchronized DeviceInfo findDevice(String address) {
        String sql = "SELECT * FROM deviceinfo WHERE address = ?";
        Cursor cursor = mDb.rawQuery(sql, new String[]{address});
        DeviceInfo deviceInfo = null;
        // Only the first matching row is mapped. If several rows share the address, the rest are
        // ignored, and null is returned when none match.
        if (cursor.moveToFirst()) {
            deviceInfo = new DeviceInfo();
            String address_ = cursor.getString(cursor.getColumnIndex("address"));
            String addressName = cursor.getString(cursor.getColumnIndex("addressName"));
            String deviceID = cursor.getString(cursor.getColumnIndex("deviceID"));
            // connectTime is stored and read as a long. listDevices sorts by this same column.
            long connectTime = cursor.getLong(cursor.getColumnIndex("connectTime"));
            String userName = cursor.getString(cursor.getColumnIndex("userName"));
            String deviceName = cursor.getString(cursor.getColumnIndex("deviceName"));
            String yl1 = cursor.getString(cursor.getColumnIndex("yl1"));
            String yl2 = cursor.getString(cursor.getColumnIndex("yl2"));
            String yl3 = cursor.getString(cursor.getColumnIndex("yl3"));
            deviceInfo.setAddress(address_);
            deviceInfo.setAddressName(addressName);
            deviceInfo.setDeviceID(deviceID);
            deviceInfo.setConnectTime(connectTime);
            deviceInfo.setUserName(userName);
            deviceInfo.setDeviceName(deviceName);
            deviceInfo.setYl1(yl1);
            deviceInfo.setYl2(yl2);
            deviceInfo.setYl3(yl3);
        }
        cursor.close();
        return deviceInfo;
    }


    /**
     * 添加链接的设备
     *
     * @param deviceInfo 设备对象
     */
    public synchronized void insertDevice(DeviceInfo deviceInfo) {
        ContentValues values = new ContentValues();
        values.put("address", deviceInfo.getAddress());
        values.put("addressName", deviceInfo.getAddressName());
        values.put("deviceID", deviceInfo.getDeviceID());
        values.put("connectTime", deviceInfo.getConnectTime());
        values.put("userName", deviceInfo.getUserName());
        values.put("deviceName", deviceInfo.getDeviceName());
        values.put("yl1", deviceInfo.getYl1());
        values.put("yl2", deviceInfo.getYl2());
        values.put("yl3", deviceInfo.getYl3());
        // No existing row with the same address is looked for first. If a second row is added,
        // findDevice still returns only the first match.
        mDb.insert("deviceinfo", "address", values);
    }

    /**
     * 根据设备的address删除设备
     *
     * @param address 设备地址
     */
    public synchronized void deleteDevice(String address) {
        mDb.delete("deviceinfo","address = ?",new String[]{address});
    }

    /**
     * 更新当前硬件的userName
     *
     * @param deviceInfo 设备信息对象
     */
    public synchronized void updateUserName(DeviceInfo deviceInfo) {
        ContentValues values = new ContentValues();
        values.put("userName", deviceInfo.getUserName());
        // Only userName is written, matched by address. The other fields of deviceInfo are
        // ignored, and if no row has that address nothing changes and nothing is inserted.
        mDb.update("deviceinfo", values,"address = ?",new String[]{deviceInfo.getAddress()});
    }

    /**
     * 更新当前硬件使用的连接时间
     *
     * @param deviceInfo 设备信息对象
     */
    public synchronized void updateConnectTime(DeviceInfo deviceInfo) {
        ContentValues values = new ContentValues();
        values.put("connectTime", deviceInfo.getConnectTime());
        // Only connectTime is written for the matching address. This changes where the device
        // appears in listDevices.
        mDb.update("deviceinfo", values,"address = ?",new String[]{deviceInfo.getAddress()});
    }

    /**
     * 更新当前硬件使用的设备昵称
     *
     * @param deviceInfo 设备信息对象
     */
    public synchronized void updateDeviceName(DeviceInfo deviceInfo) {
        ContentValues values = new ContentValues();
        values.put("deviceName", deviceInfo.getDeviceName());
        // Only deviceName is written for the matching address. No row is created when the address
        // is absent.
        mDb.update("deviceinfo", values,"address = ?",new String[]{deviceInfo.getAddress()});
    }

    /**
     * 更新当前硬件的Yl1
     *
     * @param deviceInfo 设备信息对象
     */
    public synchronized void updateYl1(DeviceInfo deviceInfo) {
        ContentValues values = new ContentValues();
        values.put("yl1", deviceInfo.getYl1());
        // Only yl1 is written for the matching address. yl2 and yl3 have no update method here.
        mDb.update("deviceinfo", values,"address = ?",new String[]{deviceInfo.getAddress()});
    }

    /**
     * 获取所有device列表，按连接时间倒序
     *
     * @return List<DeviceInfo>
     */
    public synchronized List<DeviceInfo> listDevices() {
        // Sorted by connectTime descending, so stored times 100, 300 and 200 come back as 300, 200
        // and 100.
        Cursor cursor = mDb.query("deviceinfo", null, null, null, null, null, "connectTime desc");
        List<DeviceInfo> result = new ArrayList<DeviceInfo>();
        if (cursor.moveToFirst()) {
            // The loop runs getCount() times and steps the cursor itself with move(1), rather than
            // using moveToNext. The final move goes past the last row, but that position is never
            // read.
            for (int i = 0; i < cursor.getCount(); i++) {
                DeviceInfo deviceInfo = new DeviceInfo();
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String addressName = cursor.getString(cursor.getColumnIndex("addressName"));
                String deviceID = cursor.getString(cursor.getColumnIndex("deviceID"));
                long connectTime = cursor.getLong(cursor.getColumnIndex("connectTime"));
                String userName = cursor.getString(cursor.getColumnIndex("userName"));
                String deviceName = cursor.getString(cursor.getColumnIndex("deviceName"));
                String yl1 = cursor.getString(cursor.getColumnIndex("yl1"));
                String yl2 = cursor.getString(cursor.getColumnIndex("yl2"));
                String yl3 = cursor.getString(cursor.getColumnIndex("yl3"));
                // The cursor can move on before the setters run because every column value has
                // already been copied into locals.
                cursor.move(1);
                deviceInfo.setAddress(address);
                deviceInfo.setAddressName(addressName);
                deviceInfo.setDeviceID(deviceID);
                deviceInfo.setConnectTime(connectTime);
                deviceInfo.setUserName(userName);
                deviceInfo.setDeviceName(deviceName);
                deviceInfo.setYl1(yl1);
                deviceInfo.setYl2(yl2);
                deviceInfo.setYl3(yl3);
                result.add(deviceInfo);
            }
        }
        cursor.close();
        return result;
    }


}
