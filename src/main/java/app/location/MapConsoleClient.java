/*
 * Logs each JavaScript console message from the map page to the debug log with its source line
 * number, and returns true to mark it handled.
 */
package app.location;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class MapConsoleClient extends WebChromeClient {
    public final int mode;

    public MapConsoleClient(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("DemoMap", "JS " + consoleMessage.message() + " @" + consoleMessage.lineNumber());
        return true;
    }
}
