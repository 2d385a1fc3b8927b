// Stand-in for FancyShowCaseView's me.toptas.fancyshowcase.FancyShowCaseQueue (library not served here):
// shows its showcases one after another, each starting when the previous one is dismissed or skipped.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

import me.toptas.fancyshowcase.listener.DismissListener;

public class FancyShowCaseQueue {

    private final Queue<FancyShowCaseView> queue = new LinkedList<>();
    private FancyShowCaseView current;

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        queue.add(showCaseView);
        return this;
    }

    /**
     * Unlike the library, this stub has no completion listener: once the queue is empty, show()
     * just returns and reports nothing.
     */
    public void show() {
        current = queue.poll();
        if (current == null) {
            return;
        }
        final DismissListener own = current.getDismissListener();
        current.setQueueListener(new DismissListener() {
            @Override
            public void onDismiss(String id) {
                if (own != null) own.onDismiss(id);
                show();
            }

            @Override
            public void onSkipped(String id) {
                if (own != null) own.onSkipped(id);
                show();
            }
        });
        current.show();
    }

    public void cancel(boolean hideCurrent) {
        queue.clear();
        if (hideCurrent && current != null) {
            current.setQueueListener(current.getDismissListener());
            current.hide();
        }
        current = null;
    }
}
