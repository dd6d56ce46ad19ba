/*
 * Checks JMD result and status objects for success and turns a successful result's payload into
 * EquipmentInfo. Success means both error codes equal AppConstants.CODE_SUCCESS.
 */
package com.bellemex.util;

import com.google.gson.Gson;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_Status;

import java.io.UnsupportedEncodingException;

public final class ResultParser {
  // 解析并返回相应仪器信息
  public static EquipmentInfo parseEquipmentInfo(JMD_Result result) {
    EquipmentInfo info = null;
    // Any failing code returns null without reading the payload.
    if (result.getErrorCode1() == AppConstants.CODE_SUCCESS
      && result.getErrorCode2() == AppConstants.CODE_SUCCESS) {
      // 声明/并实例gson对象--
      Gson gson = new Gson();
      try {
        // The payload bytes are decoded as GBK text and parsed as JSON by Gson; an unsupported
        // charset leaves the result null.
        String json = new String(result.getResultData(), "GBK");
        info = gson.fromJson(json, EquipmentInfo.class);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return info;
  }

  // 判断操作状态是否成功
  public static boolean isStatusSuccess(JMD_Status status) {
    return status.getErrorCode1() == AppConstants.CODE_SUCCESS
      && status.getErrorCode2() == AppConstants.CODE_SUCCESS;
  }

  // 判断执行结果是否成功
  public static boolean isResultSuccess(JMD_Result result) {
    return result.getErrorCode1() == AppConstants.CODE_SUCCESS
      && result.getErrorCode2() == AppConstants.CODE_SUCCESS;
  }
}
