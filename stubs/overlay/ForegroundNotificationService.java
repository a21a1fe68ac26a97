// Stand-in for the floating-window library's keep-alive foreground service (not served by the registries): stop() ends it when it runs.
package overlay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ForegroundNotificationService extends Service {
    private static ForegroundNotificationService running;

    public static void stop() {
        if (running != null) running.stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        running = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
