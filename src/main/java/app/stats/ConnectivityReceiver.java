package app.stats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a connectivity change with a network available, schedules an upload pass.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final NetReporter netReporter;

    ConnectivityReceiver(NetReporter netReporter) {
        this.netReporter = netReporter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceInfo.isNetworkAvailable(context)) {
            netReporter.scheduleProcess();
        }
    }
}
