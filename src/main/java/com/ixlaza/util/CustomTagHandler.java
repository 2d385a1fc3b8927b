package com.ixlaza.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Handles the list tags Html.fromHtml leaves out in legacy mode: each list item starts on its own
 * line with a bullet, or its number inside an ordered list.
 */
public class CustomTagHandler implements Html.TagHandler {

    private boolean ordered;
    private int itemNumber;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("ul".equalsIgnoreCase(tag)) {
            if (opening) ordered = false;
            newLine(output);
        } else if ("ol".equalsIgnoreCase(tag)) {
            if (opening) {
                ordered = true;
                itemNumber = 0;
            }
            newLine(output);
        } else if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                newLine(output);
                output.append(ordered ? (++itemNumber) + ". " : "\u2022 ");
            } else {
                newLine(output);
            }
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append('\n');
    }
}
