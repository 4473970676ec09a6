/*
 * A text span that draws and measures text with a font loaded by name through
 * FontAssetsCacheUtils, falling back to a default font. The typeface is resolved once at
 * construction, and only the font name travels through a Parcel, so a span rebuilt from a Parcel
 * loads its typeface again using the application context. When the loaded font lacks bold or
 * italic that the paint already asks for, applyCustomTypeFace fakes those styles.
 */
package ru.ralvoza.space.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.utilities.FontAssetsCacheUtils;

public class CustomFontSpan extends TypefaceSpan {

    private static final String DEFAULT_TYPE_FACE = "GothamSSm-Book";
    private final Typeface newType;

    private String fontName;

    public static final Parcelable.Creator<CustomFontSpan> CREATOR = new Parcelable.Creator<CustomFontSpan>() {
        @Override public CustomFontSpan createFromParcel(Parcel source) {
            return new CustomFontSpan(source);
        }

        @Override public CustomFontSpan[] newArray(int size) {
            return new CustomFontSpan[size];
        }
    };

    public CustomFontSpan(Context context, String family, String fontFileName) {
        super(family);
        this.fontName = fontFileName;
        this.newType = loadFont(context, fontFileName);
    }

    protected CustomFontSpan(Parcel src) {
        super(src);
        this.fontName = src.readString();
        this.newType = loadFont(AtonApplication.getApp().getApplicationContext(), fontName);
    }

    /**
     * A null or empty name means the default font; if the named font cannot be loaded, the default
     * is tried once more, so an unknown name yields the default typeface.
     */
    public static Typeface loadFont(Context context, String fontName) {
        if(TextUtils.isEmpty(fontName)) fontName = DEFAULT_TYPE_FACE;
        Typeface tf = FontAssetsCacheUtils.get().loadTypeface(context, fontName);
        if(tf == null) {
            tf = FontAssetsCacheUtils.get().loadTypeface(context, DEFAULT_TYPE_FACE);
        }
        return tf;
    }

    private static void applyCustomTypeFace(final Paint paint, final Typeface tf) {
        final Typeface old = paint.getTypeface();
        // A paint with no typeface counts as plain style, so nothing is faked for it.
        final int oldStyle = old == null ? 0 :old.getStyle();

        // fake holds the styles the paint had but the new typeface lacks. Example: old BOLD_ITALIC
        // (3) with a plain typeface (0) gives 3, so both fake bold and skew apply; with a BOLD
        // typeface (1) it gives 2, so only the skew applies.
        final int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The same typeface is applied when drawing and when measuring, so measured widths match
        // the drawn glyphs.
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // the parcel constructor reads the parent's data before the font name
        super.writeToParcel(dest, flags);
        dest.writeString(fontName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
