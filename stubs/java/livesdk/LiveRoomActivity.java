// Stand-in for the room screens of the live SDKs (BaiJiaYun, CC, Polyv, TalkFun, Gensee), which
// cannot be had: a plain screen that lists what it was asked to open, one "key: value" line per
// extra of its intent. The SDK stand-ins open it with the vendor, the mode (live or replay) and
// the parameters they were given.
package livesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

/**
 * A live or replay room: shows its intent's extras.
 */
public class LiveRoomActivity extends Activity {

    public static final String KEY_VENDOR = "vendor";
    public static final String KEY_MODE = "mode";

    /**
     * Opens the room of the vendor in the mode ("live" or "replay") with the parameters given as
     * key, value, key, value...; each value is kept as text.
     */
    public static void open(Context context, String vendor, String mode, Object... keyValues) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(KEY_VENDOR, vendor);
        intent.putExtra(KEY_MODE, mode);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
