package app.location;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import kotlin.jvm.internal.Intrinsics;

public final class MapConsoleClient extends WebChromeClient {
    public final int mode;

    public MapConsoleClient(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.mode) {
            case 0:
            default:
                Intrinsics.checkNotNullParameter(consoleMessage, "message");
                Log.d("DemoMap", "JS " + consoleMessage.message() + " @" + consoleMessage.lineNumber());
                return true;
        }
    }
}
