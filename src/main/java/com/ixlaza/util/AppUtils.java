package com.ixlaza.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.account.AccountsMe;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.account.PrivateProfile;
import com.ixlaza.model.campaign.badge.BadgeListItem;
import com.ixlaza.model.campaign.badge.BadgePrize;
import com.ixlaza.ui.activity.HomepageActivity;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

/**
 * App-wide helpers: the signed-in user and the stored preferences, screen metrics, keyboard,
 * toasts, text and date formatting.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";
    /** Corner radius, in dp, of rounded images. */
    private static final int IMAGE_CORNER_RADIUS_DP = 4;
    private static final int MAX_PASSWORD_LENGTH = 128;
    /** Server timestamps, tried in this order (parseDate gives a fraction of a second three digits first). */
    private static final String[] TIMESTAMP_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    // ---- preferences and the signed-in user ----

    /** The app's default preferences. */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    /** The signed-in user's id, or 0 when nobody is signed in. */
    public static Long getUserId(Context context) {
        return getPrefs(context).getLong(PrefKeys.USER_ID, 0L);
    }

    /** The signed-in account, as stored at login, or null. */
    public static AccountsMe getCurrentUser() {
        String json = Application.getEncryptedPrefs().getString(PrefKeys.USER_JSON, null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AccountsMe.class);
    }

    public static AccountsMeSettings getAccountSettings() {
        String json = Application.getEncryptedPrefs().getString(PrefKeys.ACCOUNT_SETTINGS, null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AccountsMeSettings.class);
    }

    public static String getUserEmail() {
        AccountsMe me = getCurrentUser();
        return me == null ? null : me.email;
    }

    public static String getUserName() {
        AccountsMe me = getCurrentUser();
        return me == null ? null : me.username;
    }

    /** Title of the signed-in user's own pages: the short name. */
    public static String getSelfTitle() {
        AccountsMe me = getCurrentUser();
        return me == null ? null : me.shortName;
    }

    /** The signed-in user's picture URL; "" when there is none (callers test its length). */
    public static String getProfileImageUrl() {
        AccountsMe me = getCurrentUser();
        return me == null || me.picture == null ? "" : me.picture;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The homepage version the feed is asked for: the Taplytics "homepageversion" value, "0" until it is known. */
    public static String getFeedParameter(Context context) {
        return HomepageActivity.homepageVersionTLVariable != null ? HomepageActivity.homepageVersionTLVariable : "0";
    }

    // ---- screen ----

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpToPxFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getCornerRadius() {
        return dpToPx(IMAGE_CORNER_RADIUS_DP);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    // ---- keyboard, toasts, dialogs ----

    public static void hideKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Hides the keyboard when the user touches the screen outside the given input. */
    public static void hideKeyboardOnTouch(final Activity activity, final View input) {
        activity.findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(activity, input);
                return false;
            }
        });
    }

    public static void showToast(Context context, String message) {
        ToastUtils.show(context, message);
    }

    public static void showConfirmDialog(String title, String message, Context context,
                                         android.content.DialogInterface.OnClickListener onConfirm) {
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.yes, onConfirm)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /** Opens the media at the given url in the app that views it. */
    public static void openMedia(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows the photo full size in a popup (layout view_photo_preview) and returns the popup's
     * content: R.id.iv_cancel closes it, and R.id.b_photo_action is a hidden button for the caller.
     */
    public static View createPhotoPreview(Activity activity, String url) {
        View content = LayoutInflater.from(activity).inflate(R.layout.view_photo_preview, null);
        content.findViewById(R.id.b_photo_action).setVisibility(View.GONE);
        ImageLoader.with(activity).load(url).into((ImageView) content.findViewById(R.id.iv_photo_preview));

        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        content.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return content;
    }

    public static void handleError(RetrofitError error, Object errorEvent) {
        Log.e(TAG, "request failed: " + (error != null ? error.getMessage() : null));
        if (errorEvent != null) Application.getEventBus().post(errorEvent);
    }

    /** The message the server sent with the error, or the given fallback. */
    public static String getErrorMessage(RetrofitError error, String fallback) {
        if (error != null && error.getResponse() != null) {
            try {
                com.ixlaza.api.ApiError apiError = (com.ixlaza.api.ApiError) error.getBodyAs(com.ixlaza.api.ApiError.class);
                if (apiError != null && !TextUtils.isEmpty(apiError.getMessage())) return apiError.getMessage();
            } catch (Exception ignored) { }
        }
        return fallback;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- colors ----

    public static boolean isDarkColor(int color) {
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    public static int withAlpha(int color, float alpha) {
        return ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }

    /** The color mixed with white; factor 1 keeps the color, 0 gives white. */
    public static int tint(int color, float factor) {
        return ColorUtils.blendARGB(Color.WHITE, color, factor);
    }

    public static void setDrawableColor(Context context, Drawable drawable, int color) {
        if (drawable == null) return;
        DrawableCompat.setTint(drawable.mutate(), color);
    }

    // ---- text ----

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNumeric(String s) {
        return !TextUtils.isEmpty(s) && s.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isWithinCharLimit(String s) {
        return s != null && s.length() <= MAX_PASSWORD_LENGTH;
    }

    /** True when the text is one character repeated, like "aaaaaa". */
    public static boolean hasSameCharacters(String s) {
        if (TextUtils.isEmpty(s)) return false;
        for (int i = 1; i < s.length(); i++) {
            if (s.charAt(i) != s.charAt(0)) return false;
        }
        return true;
    }

    public static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) return s;
        return s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
    }

    /** Capitalizes every word; words are separated by the delimiter. */
    public static String capitalize(String s, char delimiter) {
        if (TextUtils.isEmpty(s)) return s;
        StringBuilder sb = new StringBuilder(s.length());
        boolean start = true;
        for (char c : s.toCharArray()) {
            sb.append(start ? Character.toUpperCase(c) : c);
            start = c == delimiter;
        }
        return sb.toString();
    }

    public static String formatName(String name) {
        return capitalize(name, ' ');
    }

    /** 1234 gives "1.2K", 2500000 gives "2.5M". */
    public static String formatCount(int count, int decimals) {
        if (count < 1000) return String.valueOf(count);
        String pattern = "%." + decimals + "f%s";
        String thousands = String.format(Locale.US, pattern, count / 1000f, "K");
        if (count < 1000000 && !thousands.startsWith("1000")) return thousands;
        return String.format(Locale.US, pattern, count / 1000000f, "M");
    }

    public static String formatCount(int count) {
        return formatCount(count, 1);
    }

    /** Comma-separated visible names of the chosen search filters, without spaces. */
    public static String join(Collection<com.ixlaza.model.marketplace.search.SubFilterObject> values) {
        if (values == null) return "";
        ArrayList<String> filterValues = new ArrayList<>();
        for (com.ixlaza.model.marketplace.search.SubFilterObject value : values) filterValues.add(value.visibleText);
        return TextUtils.join(",", filterValues);
    }

    /** Plain text of HTML-encoded input (entities decoded, tags dropped). */
    public static String formatText(String s) {
        return s == null ? "" : Html.fromHtml(s).toString();
    }

    /** Text ready for Html.fromHtml: line breaks kept. */
    public static String formatHtml(String s) {
        return s == null ? "" : s.replace("\r\n", "<br/>").replace("\n", "<br/>");
    }

    public static String formatBullet(String s) {
        return "&#8226; " + formatHtml(s);
    }

    /** The text as HTML with every occurrence of part in the given hex color (without '#'). */
    public static String formatWithColor(String text, String part, String hexColor) {
        String html = formatHtml(text);
        return TextUtils.isEmpty(part) ? html : html.replace(part, "<font color=\"#" + hexColor + "\">" + part + "</font>");
    }

    /** Shows the HTML in the web view, with images and frames fitted to its width. */
    public static void loadHtml(WebView webView, String html) {
        String data = "<!DOCTYPE HTML><html><head><style type=\"text/css\"> img{display: inline; height: auto; max-width: 100%;} "
                + "iframe{max-width:100% !important;} body{font-family:\"Verdana,sans-serif\"; color:#3c3c3c;} a{color: #f1623a;}"
                + "</style></head><body>" + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
    }

    public static void setContentText(TextView textView, String text) {
        textView.setText(Html.fromHtml(formatHtml(text)));
    }

    /**
     * Shows whole in the text view with part styled: colored, in the given asset font, and, with
     * a url, a link that opens it (underlined when underline is set).
     */
    public static void styleTextPart(final Context context, TextView textView, String whole, String part, int color,
                                     final String url, String fontPath, final boolean underline) {
        CharSequence current = textView.getText();
        SpannableString spannable = (current instanceof Spannable && whole.equals(current.toString()))
                ? new SpannableString(current) : new SpannableString(whole);
        int start = part == null ? -1 : whole.indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (fontPath != null) {
                Typeface typeface = TypefaceUtils.load(context.getAssets(), fontPath);
                spannable.setSpan(new CalligraphyTypefaceSpan(typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (url != null) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(underline);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    public static void setHighlightedText(TextView textView, String whole, String part, int color) {
        SpannableString spannable = new SpannableString(whole);
        int start = whole.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /** The page WebViewActivity shows for a badge's prize: picture, description and, if asked, rules. */
    public static String getBadgeHtml(BadgeListItem badge, boolean withRules) {
        StringBuilder sb = new StringBuilder("<html><head><style type=\"text/css\">img{max-width: 100%; height: auto;}</style></head><body>");
        if (!TextUtils.isEmpty(badge.prize_picture)) sb.append("<img src=\"").append(badge.prize_picture).append("\"/>");
        if (!TextUtils.isEmpty(badge.prize_description)) sb.append("<p>").append(badge.prize_description).append("</p>");
        if (withRules && !TextUtils.isEmpty(badge.prize_rules)) sb.append("<p>").append(badge.prize_rules).append("</p>");
        return sb.append("</body></html>").toString();
    }

    /** The page WebViewActivity shows for a prize. */
    public static String serialize(BadgePrize prize) {
        StringBuilder sb = new StringBuilder("<html><head><style type=\"text/css\">img{max-width: 100%; height: auto;}</style></head><body>");
        if (!TextUtils.isEmpty(prize.picture)) sb.append("<img src=\"").append(prize.picture).append("\"/>");
        if (!TextUtils.isEmpty(prize.title)) sb.append("<h3>").append(prize.title).append("</h3>");
        if (!TextUtils.isEmpty(prize.description)) sb.append("<p>").append(prize.description).append("</p>");
        return sb.append("</body></html>").toString();
    }

    /** The phone's contacts that have an email address: name in short_name, address in username. */
    public static ArrayList<PrivateProfile> getContacts(Context context) {
        ArrayList<PrivateProfile> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Email.ADDRESS}, null, null,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor == null) return contacts;
        try {
            while (cursor.moveToNext()) {
                PrivateProfile contact = new PrivateProfile();
                contact.id = cursor.getLong(0);
                contact.short_name = cursor.getString(1);
                contact.username = cursor.getString(2);
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    // ---- dates ----

    /** Parses a server timestamp; null when it can't be read. */
    public static Date parseDate(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) return null;
        // SSS reads digits as milliseconds: a fraction of a second of any length is padded or cut to three
        timestamp = timestamp.replaceFirst("(:\\d\\d\\.)(\\d+)", "$1$2000").replaceFirst("(:\\d\\d\\.\\d{3})\\d+", "$1");
        for (String format : TIMESTAMP_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return sdf.parse(timestamp);
            } catch (ParseException ignored) { }
        }
        return null;
    }

    /** Milliseconds since the epoch as a server timestamp (UTC). */
    public static String toTimestamp(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(millis));
    }

    /** A server timestamp as relative time, like "5 minutes ago". */
    public static String formatTimestamp(String timestamp) {
        Date date = parseDate(timestamp);
        return date == null ? "" : formatDate(date);
    }

    /** The day of a server timestamp, like "Mar 5, 2021". */
    public static String formatDate(String timestamp) {
        Date date = parseDate(timestamp);
        return date == null ? "" : new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(date);
    }

    /** The date relative to now, like "5 minutes ago". */
    public static String formatDate(Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** Time left until the given server timestamp, like "3 days left"; "Expired" once past. */
    public static String formatExpiration(String expired) {
        Date end = parseDate(expired);
        if (end == null) return "";
        long left = end.getTime() - System.currentTimeMillis();
        if (left <= 0) return "Expired";
        long days = TimeUnit.MILLISECONDS.toDays(left);
        if (days > 0) return days + (days == 1 ? " day left" : " days left");
        long hours = TimeUnit.MILLISECONDS.toHours(left);
        if (hours > 0) return hours + (hours == 1 ? " hour left" : " hours left");
        long minutes = Math.max(1, TimeUnit.MILLISECONDS.toMinutes(left));
        return minutes + (minutes == 1 ? " minute left" : " minutes left");
    }

    /** Age in whole years of someone born on the given day. */
    public static int getAge(Calendar birthday) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - birthday.get(Calendar.MONTH);
        if (months < 0 || (months == 0 && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return age;
    }

    // ---- images ----

    /** Options for images picked on the device: never cached, since the file may change. */
    public static RequestOptions getRequestOptions(Context context) {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    }
}
