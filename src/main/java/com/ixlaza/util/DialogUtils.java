/*
 * Static helpers for one-button and two-button alert dialogs, opening the report screen, avatar
 * placeholders and Glide cache keys, keyboard handling, and converting post text between names and
 * tags. getTaggedText turns product and brand names into tags before posting, and setTaggedText
 * turns tags back into linked names for display. Both go through slugOf, so a tag written by one
 * is matched again by findProduct and findBrand.
 */
package com.ixlaza.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.Brand;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.report.ReportContentType;
import com.ixlaza.ui.activity.BrandDetailActivity;
import com.ixlaza.ui.activity.ReportContentActivity;
import com.ixlaza.ui.util.ShortCut;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialogs and toasts, avatar placeholders, and the text of posts with tagged products and brands.
 * A tagged product is stored in a post as "[product:slug]", a tagged brand as "[brand:slug]".
 */
public class DialogUtils {

    /** What a report is about. */
    public enum ReportType {
        /**
         * Each constant carries the ReportContentType the report screen expects, so callers pass a
         * ReportType and showReportDialog unwraps it.
         */
        REVIEW(ReportContentType.REVIEW), ANSWER(ReportContentType.ANSWER), COMMENT(ReportContentType.COMMENT),
        QUESTION(ReportContentType.QUESTION), PHOTO(ReportContentType.PHOTO), VIDEO(ReportContentType.VIDEO),
        POLL(ReportContentType.POLL);

        final ReportContentType contentType;

        ReportType(ReportContentType contentType) {
            this.contentType = contentType;
        }
    }

    /**
     * Group 1 is the tag kind and group 2 the slug, which is any run of characters other than a
     * closing bracket; "[brand:acme-labs]" gives brand and acme-labs.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("\\[(product|brand):([^\\]]+)\\]");
    /**
     * Matches an opening or closing tag that starts with a letter, so text such as "a < b" is not
     * taken for markup.
     */
    private static final Pattern MARKUP_PATTERN = Pattern.compile("</?[a-zA-Z][^>]*>");

    // ---- dialogs and toasts ----

    public static void showToast(Context context, String message) {
        ToastUtils.show(context, message);
    }

    public static void showMessage(Context context, String message) {
        showMessage(context, message, null);
    }

    /** A message with an OK button; the listener, if any, runs on OK. */
    public static void showMessage(Context context, String message, DialogInterface.OnClickListener onOk) {
        showDialog(context, null, message, true, onOk);
    }

    public static void showDialog(Context context, String title, String message, boolean cancelable,
                                  DialogInterface.OnClickListener onOk) {
        // Nothing is shown for an activity that is already finishing; contexts that are not
        // activities go to the builder as they are.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }

    public static void showDialog(Context context, String title, String message, boolean cancelable,
                                  DialogInterface.OnClickListener onPositive, String positiveText,
                                  DialogInterface.OnClickListener onNegative, String negativeText) {
        // Same finishing-activity guard as the one-button form.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, onPositive)
                .setNegativeButton(negativeText, onNegative)
                .show();
    }

    /** Opens the report screen for the content; authorId, if given, is the user who may be blocked. */
    public static void showReportDialog(Activity activity, ReportType type, Long id, Long authorId) {
        // A null authorId, as the three-argument form passes, is handed to the report screen as it
        // is.
        ReportContentActivity.startActivityForResult(activity, id, type.contentType, authorId);
    }

    public static void showReportDialog(Activity activity, ReportType type, Long id) {
        showReportDialog(activity, type, id, null);
    }

    // ---- avatars ----

    /** The drawable shown while a user's avatar loads or when there is none. */
    public static int getAvatarPlaceholder(Long userId) {
        return R.drawable.empty_profile_icon_0;
    }

    /** A cache key that changes per user, so a changed avatar is not served from cache. */
    public static Key getCacheKey(Long userId) {
        // The key is built from the id's text, so a null id gives the key avatar_null, shared by
        // every such call.
        return new ObjectKey("avatar_" + userId);
    }

    // ---- inputs ----

    public static void showKeyboard(Context context, EditText input) {
        AppUtils.showKeyboard(context, input);
    }

    /** The keyboard goes away when the input loses focus. */
    public static void setUpInput(final Context context, EditText input) {
        // Replaces any focus listener already set on the input.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) AppUtils.hideKeyboard(context, v);
            }
        });
    }

    /** Every RecyclerView under the view, the view itself included. */
    public static List<View> findAllViews(View view) {
        List<View> found = new ArrayList<>();
        // A RecyclerView is added before its own children are searched, so nested lists come after
        // their parents in the result.
        if (view instanceof RecyclerView) found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findAllViews(group.getChildAt(i)));
            }
        }
        return found;
    }

    // ---- tagged text ----

    /** The input's text with tagged product and brand names turned into tags, for posting. */
    public static String getTaggedText(EditText input, List<ProductListItem> products, List<Brand> brands) {
        // Each name is replaced at every occurrence, products first and brands second; a product
        // named Glow Serum with no slug becomes [product:glow-serum].
        String text = input.getText().toString();
        if (products != null) {
            for (ProductListItem product : products) {
                // Products without a name are skipped, because replacing an empty string would
                // insert the tag between every character.
                if (!TextUtils.isEmpty(product.name)) text = text.replace(product.name, "[product:" + slugOf(product.slug, product.name) + "]");
            }
        }
        if (brands != null) {
            for (Brand brand : brands) {
                if (!TextUtils.isEmpty(brand.name)) text = text.replace(brand.name, "[brand:" + slugOf(brand.slug, brand.name) + "]");
            }
        }
        return text;
    }

    /**
     * Shows the text with each tag replaced by the tagged name, as a link to its page. A text
     * carrying markup (a quick take's <b>, a search highlight's <em>, shown bold) is parsed as HTML.
     */
    public static void setTaggedText(final Activity activity, TextView textView, String original,
                                     List<ProductListItem> products, List<Brand> brands) {
        // Only text with markup goes through Html.fromHtml, with em turned into b so highlights
        // show bold. Plain text is kept unparsed, so its line breaks survive.
        CharSequence text = original != null && MARKUP_PATTERN.matcher(original).find()
                ? Html.fromHtml(AppUtils.formatHtml(original).replace("<em>", "<b>").replace("</em>", "</b>")) : original;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Tags are searched in the parsed text, and the stretches between tags are appended from
        // it, which carries the markup's spans over with them.
        Matcher m = TAG_PATTERN.matcher(text == null ? "" : text);
        // last marks the end of the previous tag, where the text still to copy begins.
        int last = 0;
        boolean linked = false;
        while (m.find()) {
            sb.append(text, last, m.start());
            last = m.end();
            final String slug = m.group(2);
            if ("product".equals(m.group(1))) {
                final ProductListItem product = findProduct(products, slug);
                // A product missing from the list shows its slug as plain text, with no link.
                String name = product != null ? product.name : slug;
                int start = sb.length();
                sb.append(name);
                if (product != null) {
                    sb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ShortCut.goToProductDetail(activity, product.id);
                        }
                    }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    linked = true;
                }
            } else {
                Brand brand = findBrand(brands, slug);
                int start = sb.length();
                // A brand is linked even when it is missing from the list, because its page opens
                // by slug; the slug is then also the name shown.
                sb.append(brand != null ? brand.name : slug);
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        BrandDetailActivity.startActivity(activity, slug);
                    }
                }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                linked = true;
            }
        }
        // Copies the text after the last tag, or the whole text when there are no tags.
        if (text != null) sb.append(text, last, text.length());
        textView.setText(sb);
        // The movement method is set only when a link exists, so plain text keeps the view's usual
        // touch handling.
        if (linked) textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static String slugOf(String slug, String name) {
        // Lowercases with the English locale so the slug does not depend on the device's language,
        // and replaces only spaces; "Vita C Drops" gives vita-c-drops.
        return TextUtils.isEmpty(slug) ? name.toLowerCase(Locale.ENGLISH).replace(" ", "-") : slug;
    }

    private static ProductListItem findProduct(List<ProductListItem> products, String slug) {
        if (products == null) return null;
        for (ProductListItem product : products) {
            // A null name counts as empty so slugOf never receives null; the first item whose slug
            // matches wins.
            if (slug.equals(slugOf(product.slug, product.name == null ? "" : product.name))) return product;
        }
        return null;
    }

    private static Brand findBrand(List<Brand> brands, String slug) {
        if (brands == null) return null;
        for (Brand brand : brands) {
            if (slug.equals(slugOf(brand.slug, brand.name == null ? "" : brand.name))) return brand;
        }
        return null;
    }
}
