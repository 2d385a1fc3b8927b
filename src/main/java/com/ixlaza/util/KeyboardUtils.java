/*
 * Reports soft keyboard open and close events by watching layout passes of an activity's content
 * view, and hides the keyboard on request. Each registered listener gets its own instance, kept in
 * a static map keyed by that listener. Each instance attaches itself to the view tree in its
 * constructor. On every global layout it measures how much of the window is covered and calls the
 * listener only when the open or closed state changes. Removing a listener detaches its observer
 * and drops its map entry.
 */
package com.ixlaza.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyboard helpers. A toggle listener learns when the soft keyboard opens or closes, judged from
 * how much of the activity's root view the keyboard covers.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    /** A keyboard covers more than this part of the screen; smaller changes are bars. */
    private static final float MIN_KEYBOARD_HEIGHT_DP = 100;
    /**
     * One entry per listener; an entry holds its activity's root view until the listener is
     * removed.
     */
    private static final Map<KeyboardToggleListener, KeyboardUtils> listeners = new HashMap<>();

    private final View rootView;
    private final KeyboardToggleListener listener;
    /**
     * Null until the first layout, so the first pass always reports the state, whichever it is.
     */
    private Boolean visible;

    private KeyboardUtils(Activity activity, KeyboardToggleListener listener) {
        this.rootView = activity.findViewById(android.R.id.content);
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleArea = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleArea);
        // The covered height is the full window height minus the visible frame's height, e.g. 2000
        // - 1200 = 800 px.
        int covered = rootView.getRootView().getHeight() - (visibleArea.bottom - visibleArea.top);
        // The dp limit is turned into pixels: at density 2.75 it is 275 px, so 800 px covered
        // counts as open.
        boolean nowVisible = covered > MIN_KEYBOARD_HEIGHT_DP * rootView.getResources().getDisplayMetrics().density;
        // Repeated layouts in the same state produce no callback.
        if (visible == null || visible != nowVisible) {
            visible = nowVisible;
            listener.onToggleSoftKeyboard(nowVisible);
        }
    }

    public static void addKeyboardToggleListener(Activity activity, KeyboardToggleListener listener) {
        // Registering the same listener again first detaches its old observer, so it is never
        // called twice per layout.
        removeKeyboardToggleListener(listener);
        listeners.put(listener, new KeyboardUtils(activity, listener));
    }

    public static void removeKeyboardToggleListener(KeyboardToggleListener listener) {
        KeyboardUtils utils = listeners.remove(listener);
        if (utils != null) utils.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(utils);
    }

    /** Removes every toggle listener. */
    public static void removeKeyboardToggleListener() {
        // Every observer is detached before the map is emptied.
        for (KeyboardUtils utils : listeners.values()) {
            utils.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(utils);
        }
        listeners.clear();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the content view lends its window token instead.
        if (focus == null) focus = activity.findViewById(android.R.id.content);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
