/*
 * EditText that uses a bundled font and reports typed text to a listener once typing pauses. After
 * setTextEnteredListener, the first text change starts a background thread. That thread wakes
 * every 600 ms and posts a check to the UI thread. beforeTextChanged stamps the time of each edit,
 * and the check reports the text once it has been idle for over a second and differs from the last
 * report. Detaching from the window stops the loop and drops the thread, so a later edit starts a
 * new one. When a click listener is set, it takes over finger-up touches.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixlaza.util.text.TextFormatter;

public class FontEditText extends EditText {
    /**
     * Written on the UI thread and read by the polling thread; volatile so that the loop sees the
     * stop made in onDetachedFromWindow.
     */
    private volatile boolean running;
    private Thread        thread;
    /**
     * Set in beforeTextChanged and read only inside the posted check, so both accesses happen on
     * the UI thread.
     */
    private long          lastEdittedMillis;
    private boolean       editable = true;
    private OnClickListener listener;
    private IFontEditTextTextEntered textEnteredListener;
    /**
     * Last text handed to the listener; because it starts empty, an empty field is never reported
     * until some other text has been.
     */
    private String        currentTextPosted="";

    public FontEditText(Context context) {
        super(context);

        init();

    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();

    }

    protected void init() {
        try {
            setTypeface(FontAssetManager.get().createAsset("OpenSans-Regular.ttf",getContext()));
        } catch (Exception e) {
            Log.e("FontTextView.init()", "Font not available");
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the polling loop after its current sleep. Clearing thread lets the next
        // afterTextChanged build a new thread, because a finished Thread cannot be started again.
        running = false;
        thread = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With a click listener set, finger-up calls it directly and consumes the event, skipping
        // EditText's own handling of that event; every other action still goes to super.
        if(listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            listener.onClick(this);
            return true;
        }

        // Every event is reported as consumed, whatever super returned.
        super.onTouchEvent(event);
        return true;

    }

    public void setEditable(boolean editable) {
        this.editable = editable;

    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // Kept so that onTouchEvent can call the listener directly on finger-up.
        this.listener = listener;

    }

    public void setTextBold(CharSequence text) {

        setText(new TextFormatter().format("<b>" + text + "</b>"));

    }
    
    public void setTextEnteredListener(IFontEditTextTextEntered listener) {
        this.textEnteredListener = listener;
        // Each call adds one more watcher. All watchers share the thread and listener fields, so
        // only one polling thread runs and only the most recent listener receives reports.
        addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                 // Only the first edit after construction or after a detach builds the thread;
                 // later edits reuse it.
                 if(thread == null) {
                     running = true;
                    // polls the text and reports it once it has not changed for a second
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while(running) {
                                try {
                                    Thread.sleep(600);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                
                                // Text is reported only when there has been no edit for over 1000
                                // ms and it differs from the last report. If edits stop just
                                // before a 600 ms check, that check skips (about 600 ms idle) and
                                // the next one reports (about 1200 ms idle). The check and the
                                // report run on the UI thread, where the text and the fields are
                                // changed.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                if(   (System.currentTimeMillis()-lastEdittedMillis > 1000) 
                                        && (currentTextPosted.compareTo(getText().toString()) != 0)) {

                                    if(textEnteredListener != null) {
                                        currentTextPosted = getText().toString();
                                        textEnteredListener.textEntered(getText().toString());


                                    }
                                }
                                    }
                                });
                                
                            }   
                        }
                    });
                }

                // The loop keeps the thread alive until detach, so later edits skip start; this
                // check keeps the same thread from being started twice.
                if(!thread.isAlive()) {
                    thread.start();
                }
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stamped before every change, including setText, so each change pushes the next
                // report back by the idle window.
                lastEdittedMillis = System.currentTimeMillis();
               
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
                
            }
        });

    }
}
