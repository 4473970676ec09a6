package ru.ralvoza.space.activities.publications.list.model;

import android.os.Parcel;
import android.text.TextUtils;

import ru.ralvoza.space.utilities.AtonTextUtils;

public class PublicationContentBase extends PublicationPartView implements Cloneable {


    public CharSequence getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(CharSequence htmlBody) {
        this.htmlBody = htmlBody;
    }

    private CharSequence htmlBody;

    public int getTotalLinesCount() {
        return totalLinesCount;
    }

    public void setTotalLinesCount(int totalLinesCount) {
        this.totalLinesCount = totalLinesCount;
    }

    private int totalLinesCount;

    public PublicationContentBase() {
    }

    /**
     * Fields are copied by assignment, so the copy shares the same htmlBody object and superclass
     * references with the source. Every subclass copy constructor chains here.
     */
    protected PublicationContentBase(PublicationContentBase clone) {
        super(clone);
        this.htmlBody = clone.htmlBody;
        this.totalLinesCount = clone.totalLinesCount;
        this.hasNext = clone.hasNext;
        this.cutByTag = clone.cutByTag;
        this.hasCutTag = clone.hasCutTag;
        this.blockLines = clone.blockLines;
    }

    @Override
    public Object clone() {
        return new PublicationContentBase(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A missing type is written as -1. The ordinal goes before super.writeToParcel because
        // CREATOR consumes it before any constructor runs; the Parcel constructor itself never
        // reads it.
        dest.writeInt(getType() == null ? -1 : getType().ordinal());
        super.writeToParcel(dest, flags);
        // TextUtils.writeToParcel keeps the CharSequence spans. The Parcel constructor reads them
        // back through AtonTextUtils.createFromParcelWithCustomUrlSpan, so these two calls must
        // stay paired.
        TextUtils.writeToParcel(htmlBody, dest, flags);
        dest.writeInt(this.totalLinesCount);
        // Booleans travel as bytes 1 or 0 and are read back as "any non-zero byte is true".
        dest.writeByte((byte) (this.hasNext ? 1 : 0));
        dest.writeByte((byte) (this.cutByTag ? 1 : 0));
        dest.writeByte((byte) (this.hasCutTag ? 1 : 0));
        dest.writeInt(blockLines);
    }

    /**
     * Expects the type ordinal to be already consumed by CREATOR. It then reads the remaining
     * fields in exactly the order writeToParcel wrote them.
     */
    protected PublicationContentBase(Parcel in) {
        super(in);
        htmlBody = AtonTextUtils.createFromParcelWithCustomUrlSpan(in);
        this.totalLinesCount = in.readInt();
        this.hasNext = in.readByte() != 0;
        this.cutByTag = in.readByte() != 0;
        this.hasCutTag = in.readByte() != 0;
        blockLines = in.readInt();
    }

    public static final Creator<PublicationContentBase> CREATOR = new Creator<PublicationContentBase>() {
        @Override
        public PublicationContentBase createFromParcel(Parcel in) {
            // The view type written first by writeToParcel picks the concrete subclass
            int ordinal = in.readInt();

            // -1 maps back to null. Any other value indexes ViewType.values(), so write and read
            // must see the same enum order.
            ViewType type = ordinal == -1 ? null : ViewType.values()[ordinal];

            // A null type, and any type not listed in the switch, falls back to
            // PublicationTextContent. For example, a PublicationRepostContent writes the
            // RE_POST_CONTENT ordinal, so this builds a PublicationRepostContent, whose
            // constructor reads the repost item after the base fields.
            if (type == null)
                return new PublicationTextContent(in);
            switch (type) {
                case TEXT_CONTENT:
                case COMMENT_TEXT_CONTENT:
                    return new PublicationTextContent(in);
                case RE_POST_CONTENT:
                case COMMENT_RE_POST_CONTENT:
                    return new PublicationRepostContent(in);
                case MEDIA_CONTENT:
                case COMMENT_MEDIA_CONTENT:
                    return new PublicationMediaContent(in);
            }
            return new PublicationTextContent(in);
        }

        // The array is typed PublicationTextContent[], which Java accepts as a covariant return
        // for a PublicationContentBase[] result.
        @Override
        public PublicationTextContent[] newArray(int size) {
            return new PublicationTextContent[size];
        }
    };

    private boolean hasNext;
    private boolean cutByTag;
    private boolean hasCutTag;

    private int blockLines;

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public boolean isCutByTag() {
        return cutByTag;
    }

    public void setCutByTag(boolean cutByTag) {
        this.cutByTag = cutByTag;
    }

    public boolean isHasCutTag() {
        return hasCutTag;
    }

    public void setHasCutTag(boolean hasCutTag) {
        this.hasCutTag = hasCutTag;
    }

    public int getBlockLines() {
        return blockLines;
    }

    public void setBlockLines(int blockLines) {
        this.blockLines = blockLines;
    }
}
