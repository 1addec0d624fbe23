/*
 * Builds the JSON body for one session report. Device and app fields from DeviceInfo, DeviceUtils
 * and SdkConfigure sit at the top level, together with the event name "report". A one-element
 * sDatas array holds the session id under sn and its run time under et.
 */
package app.stats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.stat.SdkConfigure;
import app.stat.SdkLog;
import app.stat.utils.DeviceUtils;

public class ReportBuilder {

    /**
     * 根据session信息，生成上报请求的内容
     */
    public static String buildReportData(String sessionID, long endTime) {
        SdkLog.logDebugFormatted("buildReportData sessionId=%s, runTime=%d", sessionID, endTime);
        JSONObject reportRequest = new JSONObject();
        try {
            fillDeviceInfo(reportRequest);
            reportRequest.put("event", "report");
            JSONObject sessionJsonObject = new JSONObject();
            sessionJsonObject.put("sn", sessionID);
            sessionJsonObject.put("et", endTime);
            JSONArray sDatas = new JSONArray();
            sDatas.put(sessionJsonObject);
            reportRequest.put("sDatas", sDatas);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return reportRequest.toString();
    }

    /**
     * Each value goes under a short key at the top level of the given object; a null value leaves
     * its key out, because org.json put removes a key when given null.
     */
    public static void fillDeviceInfo(JSONObject reportRequest) throws JSONException {
        reportRequest.put("br", DeviceInfo.getBrand());
        reportRequest.put("mod", DeviceInfo.getModel());
        reportRequest.put("sw", DeviceInfo.getScreenWidth());
        reportRequest.put("sh", DeviceInfo.getScreenHeight());
        reportRequest.put("lang", DeviceInfo.getLanguage());
        reportRequest.put("stm", DeviceInfo.getSdkVersion());
        reportRequest.put("pf", DeviceInfo.getPlatform());
        reportRequest.put("imei", DeviceInfo.getImei());
        reportRequest.put("oaid", SdkConfigure.oaid);
        reportRequest.put("mac", DeviceUtils.getMac());
        reportRequest.put("akey", SdkConfigure.appKey);
        reportRequest.put("sch", SdkConfigure.channel);
        reportRequest.put("uid", DeviceUtils.getUid());
        reportRequest.put("sv", "1.0.1");
    }
}
