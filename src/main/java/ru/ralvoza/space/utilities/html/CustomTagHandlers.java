/*
 * Prepares HTML lists and cut markers for Html.fromHtml. customizeListTags first strips line
 * breaks next to li tags and renames ul/li to _ul/_li. The shared instance, passed as the
 * TagHandler, then forwards every unknown tag callback to two handlers. The list handler starts
 * each opening _li on its own line with a bullet, and the cut handler appends an invisible
 * separator carrying a TagCutSpan. The two handlers react to different tags, so the unordered
 * HashSet iteration does not change the output.
 */
package ru.ralvoza.space.utilities.html;

import android.text.Editable;
import android.text.Html.TagHandler;
import android.text.Spanned;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.XMLReader;

public class CustomTagHandlers implements TagHandler {

    private static final String UL = "_ul";

    private static final String LI = "_li";

    private static final String CUT = "cut";

    private Set<TagHandler> handlers;

    private static CustomTagHandlers instance;

    public static CustomTagHandlers getInstance() {
        if (instance == null)
            instance = new CustomTagHandlers();
        return instance;
    }

    private CustomTagHandlers() {
        handlers = new HashSet<>();
        handlers.add(getUlILHandler());
        handlers.add(getCutTagHandler());
    }

    @Override public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        for (TagHandler handler : handlers) {
            handler.handleTag(opening, tag, output, xmlReader);
        }
    }

    private TagHandler getUlILHandler() {
        return (opening, tag, output, xmlReader) -> {
            // Empty output yields 0, which is not a newline, so even the first item gets a line
            // break in front of its bullet.
            char last = output.length() > 0 ? output.charAt(output.length() - 1) : 0;
            if (LI.equals(tag) && opening) {
                if (last != '\n') output.append("\n");
                output.append("\u2022");
            }
        };
    }

    private TagHandler getCutTagHandler() {
        return (opening, tag, output, xmlReader) -> {
            if (CUT.equalsIgnoreCase(tag) && opening) {
                output.append("\u2063");
                // The span covers only the appended separator character, marking the cut position
                // in the parsed text.
                output.setSpan(new TagCutSpan(), output.length() - 1, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        };
    }

    /**
     * Html.fromHtml don't recognize <ul> tags, this method change it to simple <_ul>
     *
     * @return string with recognized Ul tags for Html.fromHtml
     */
    public String customizeListTags(String html) {
        html = trimBrS(html);
        if (html == null) return null;
        // Each closing ul also gets a br, so text after a list starts on a new line.
        html = html.replace("<ul", "<" + UL)
                .replace("</ul>", "</" + UL + "><br/>")
                .replace("<li", "<" + LI)
                .replace("</li>", "</" + LI + ">");
        return html;
    }

    private String trimBrS(String html) {
        if (html == null) return null;

        // Drops a br that directly follows an li tag, then one that directly precedes it; for
        // example "<li>a</li><br/>" becomes "<li>a</li>". Only whitespace is allowed inside the
        // matched tags, so an li with attributes is left untouched.
        html = html.replaceAll("(<\\/?\\s*li\\/?\\s*>)<\\s*br\\/?\\s*>", "$1");
        html = html.replaceAll("<\\s*br\\/?\\s*>(<\\/?\\s*li\\/?\\s*>)", "$1");

        return html;
    }
}
