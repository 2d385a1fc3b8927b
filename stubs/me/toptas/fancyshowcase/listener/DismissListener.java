// Stand-in for FancyShowCaseView's me.toptas.fancyshowcase.listener.DismissListener (library not served here).
package me.toptas.fancyshowcase.listener;

public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
