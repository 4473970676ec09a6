/*
 * Link span that opens YouTube links in the in-app player, using the video id extracted from the
 * URL, and sends every other URL to an ACTION_VIEW intent. Any exception on either path is caught
 * and shown as a short toast instead of propagating out of the click.
 */
package ru.ralvoza.space.utilities.html;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.Browser;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Toast;

import ru.ralvoza.space.R;
import ru.ralvoza.space.activities.publications.youtube.YoutubePlayerActivity;
import ru.ralvoza.space.ui.CustomFontToast;
import ru.ralvoza.space.utilities.YoutubeLinkUtils;

public class CustomUrlSpan extends URLSpan {

    public CustomUrlSpan(String url) {
        super(url);
    }

    public CustomUrlSpan(URLSpan urlSpan) {
        super(urlSpan.getURL());
    }

    /**
     * Used when the span is rebuilt from a Parcel.
     */
    protected CustomUrlSpan(Parcel src) {
        super(src);
    }

    @Override public void onClick(View widget) {
        try {
            if (!youtubeHandle(widget.getContext(), getURL())) {
                Uri uri = Uri.parse(getURL());
                Context context = widget.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Tags the intent with this app's package so the browser can reuse one window for
                // links from this app.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                context.startActivity(intent);
            }
        } catch (Exception e) {
            CustomFontToast.makeText(widget.getContext(), widget.getContext().getText(R.string.link_unsupported_hint), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean youtubeHandle(Context context, String url) {
        if (YoutubeLinkUtils.isYoutubeUrl(url)) {
            String videoId = YoutubeLinkUtils.extractYoutubeVideoId(url);
            YoutubePlayerActivity.start(context, videoId);
            return true;
        } else {
            return false;
        }
    }
}
