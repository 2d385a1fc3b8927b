package com.ixlaza.testing;

import static com.ixlaza.testing.AppRule.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlaza.Application;
import com.ixlaza.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Screen steps shared by the tests: start a screen, catch the screen it starts, find a view by its text, search, read the server, parcel a value. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Opens a link as Android does: the screen whose manifest filter the package manager resolves it to. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        android.content.pm.ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing opens " + link, screen);
        try {
            return start((Class<T>) Class.forName(screen.activityInfo.name), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts one of the given class and returns its intent (skipping others). */
    public static Intent started(Activity activity, Class<?> type) {
        idleUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            boolean match = next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
            if (next != null && !match) shadowOf(activity).getNextStartedActivity();
            return match;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the view and starts the screen of the given class that the click opens. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return start(type, started(from, type));
    }

    /** Waits until the list shows at least one row and returns the row count. */
    public static int rows(RecyclerView list) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    /** The view showing this text in the activity's window (action-bar buttons have no id). */
    public static View byText(Activity activity, String text) {
        View found = byText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view with text " + text, found);
        return found;
    }

    public static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types the text in the screen's search field and presses the keyboard's search key. */
    public static void search(Activity activity, String text) {
        EditText et = activity.findViewById(R.id.et_search);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** What the server holds: GET api/v3.0/PATH as the signed-in user. */
    public static JsonObject get(AppRule app, String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "api/v3.0/" + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + Application.getAccessToken());
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The value written to a parcel (as saved state or an intent extra is) and read back. */
    public static <T extends Parcelable> T parcelled(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}
