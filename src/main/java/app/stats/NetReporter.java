/*
 * Uploads stored report files one at a time from a dedicated background thread. The file observer,
 * and each finished attempt, call scheduleProcess, which collapses requests into one pass two
 * seconds later. Each pass trims the backlog to 200 files and picks the oldest file. It posts that
 * file as JSON and deletes it on a reply with code 200. Otherwise it counts the failure by file
 * name and drops the file on its third failed pass.
 */
package app.stats;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;

import app.stat.SdkConfigure;
import app.stat.SdkLog;
import app.stat.utils.AppContext;
import app.stat.utils.FileUtils;
import app.stat.utils.HttpUtils;
import app.stat.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetReporter {
    /**
     * Where reports are posted. Runs and tests here point it at a server on this machine.
     */
    public static String uploadUrl = "https://api.stat-sdk.example/boot-api/sdk/api";

    /**
     * Failed-pass counts keyed by file name; an entry is created at 1 and removed when its file is
     * dropped.
     */
    private Map<String, Integer> failCounts = new HashMap<>();

    private final HandlerThread thread = new HandlerThread("SY_NET_THREAD");
    private final Handler handler;
    private FileObserver fileObserver;

    /**
     * The thread must be started before its looper is handed to the handler. The observer is built
     * here but watches nothing until startWatching is called. The connectivity receiver is
     * registered only when network-state permission is granted.
     */
    public NetReporter() {
        thread.start();
        handler = new NetHandler(this, thread.getLooper());
        fileObserver = new NetFileObserver(this, NetDataFiles.getNetDataDir());

        if (DeviceInfo.hasPermission(AppContext.getContext(), Manifest.permission.ACCESS_NETWORK_STATE)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            BroadcastReceiver mReceiver = new ConnectivityReceiver(this);
            AppContext.getContext().registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 处理网络请求，把离线数据发送到服务器
     */
    final void processNetFiles() {
        SdkLog.logStatDebug("processNetFile");
        try {
            // With no network, nothing is sent and this method queues no further pass.
            if (DeviceInfo.isNetworkAvailable(AppContext.getContext())) {
                if (NetDataFiles.getNetFileCount() <= 0) {
                    // 文件数量为0，不执行
                    return;
                }

                // Above 200 files, the oldest are deleted so that only 200 remain before sending.
                if (NetDataFiles.getNetFileCount() > 200) {
                    NetDataFiles.trimNetDataFiles(200);
                }
                File file = NetDataFiles.getOldestNetFile();
                if (file != null) {
                    SdkLog.logDebugFormatted("processNetFile file=%s", file.getName());
                    boolean success = false;
                    byte[] data = FileUtils.read(file);
                    if (data != null) {
                        SdkLog.logDebugFormatted("processNetFile data=%s", new String(data));
                        JSONObject response = null;
                        String body = new String(data);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(body);
                        } catch (JSONException e) {
                            // A file that does not parse is not sent and counts as a failed attempt.
                        }
                        if (jsonObject != null) {
                            String oaid = jsonObject.optString("oaid");
                            // 缓存数据中没有oaid时，补上当前的oaid
                            if(StringUtils.isEmpty(oaid) && !StringUtils.isEmpty(SdkConfigure.oaid)){
                                 jsonObject.put("oaid", SdkConfigure.oaid);
                            }
                            response = HttpUtils.post(uploadUrl, jsonObject.toString().getBytes());
                        }
                        // Success means a parsed reply whose code is 200. A null reply, a missing
                        // code (read as 0) or any other code counts as a failure.
                        if (response != null) {
                            int code = response.optInt("code");
                            if (code == 200) {
                                success = true;
                                // If the first delete reports failure, one more attempt is made.
                                if (!NetDataFiles.deleteNetFile(file)) {
                                    NetDataFiles.deleteNetFile(file);
                                }
                            }
                        }
                    }
                    if (!success) {
                        // Example: the first failure stores 1 and the second raises it to 2. The
                        // third reaches 3, so the file is deleted and its count removed; a file
                        // gets at most three failed passes.
                        Integer failCount = failCounts.get(file.getName());
                        if (failCount == null) {
                            SdkLog.logStatDebug("failCount is null");
                            failCounts.put(file.getName(), 1);
                        } else {
                            ++failCount;
                            SdkLog.logDebugFormatted("failCount is:%s", failCount);
                            if (failCount >= 3) {
                                if (!NetDataFiles.deleteNetFile(file)) {
                                    NetDataFiles.deleteNetFile(file);
                                }
                                failCounts.remove(file.getName());
                            } else {
                                failCounts.put(file.getName(), failCount);
                            }
                        }
                    }
                    // Every attempt, whether it succeeds or fails, queues the next pass, so while
                    // the network stays up files drain at one every two seconds.
                    scheduleProcess();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Until this is called, writing a file does not trigger a pass; StatManager.start calls it.
     */
    public void startWatching() {
        fileObserver.startWatching();
    }

    /**
     * Removing any pending message 1 first keeps at most one pass queued, and each new request
     * pushes that pass back to two seconds from now.
     */
    public void scheduleProcess() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 2000);
    }
}
