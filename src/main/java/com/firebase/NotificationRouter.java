package com.firebase;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ixlaza.Application;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.base.GcmNotification;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes a web link (the type_id of a "link" or "external" push, or a link tapped in an article)
 * into the app. The link is followed through its redirects first, because tracking links lead to
 * the page only by redirect. A page the app shows itself (a product's reviews page, a /deeplink/
 * path) becomes its ixlaza:// link; an "external" link and any other page stay web links.
 * The result goes out as a NotificationEvent of type "convertedApplink" with the link in type_id:
 * the push service posts a notification for it, and an open screen opens it (BaseActivity, for
 * links not from the push servers).
 */
public class NotificationRouter {
    private static final String APP_LINK_PREFIX = "ixlaza://";
    private static final Pattern PRODUCT_PAGE = Pattern.compile(".*/reviews/(?:review/)?([a-zA-Z0-9_-]+)/?");
    private static final Pattern DEEPLINK_PATH = Pattern.compile(".*?/deeplink/(.+)");
    private static final int MAX_REDIRECTS = 5;

    public void handleLinkNotification(Context context, final GcmNotification gcmNotification) {
        final Handler mainHandler = new Handler(context.getMainLooper());
        // The redirects are followed over the network, so off the main thread; the event is
        // posted back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String link = resolveRedirects(gcmNotification.type_id);
                if (!"external".equals(gcmNotification.type)) {
                    link = toAppLink(link);
                }
                final String routedLink = link;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        gcmNotification.type = "convertedApplink";
                        gcmNotification.type_id = routedLink;
                        ApiEvents.NotificationEvent event = new ApiEvents.NotificationEvent();
                        event.notification = gcmNotification;
                        Application.getEventBus().post(event);
                        Application.dismissProgressDialog();
                    }
                });
            }
        }, "NotificationRouter").start();
    }

    /** The address the link finally leads to; the link itself when it does not redirect or can't be reached. */
    private static String resolveRedirects(String link) {
        String current = link;
        for (int i = 0; i < MAX_REDIRECTS && current != null && current.startsWith("http"); i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                if (TextUtils.isEmpty(location)) {
                    break;
                }
                current = new URL(new URL(current), location).toString();
            } catch (Exception e) {
                break;
            }
        }
        return current;
    }

    /** The app link of a page the app shows itself, else the link unchanged. */
    private static String toAppLink(String link) {
        if (link == null || link.startsWith(APP_LINK_PREFIX)) {
            return link;
        }
        String path = link.split("[?#]")[0];
        Matcher deeplink = DEEPLINK_PATH.matcher(path);
        if (deeplink.matches()) {
            return APP_LINK_PREFIX + deeplink.group(1);
        }
        Matcher productPage = PRODUCT_PAGE.matcher(path);
        if (productPage.matches()) {
            return APP_LINK_PREFIX + "products/" + productPage.group(1);
        }
        return link;
    }
}
