/*
 * Handles YouTube video links. One regex extracts a video id from a URL, the watch URL is built
 * from an id, and a PreviewUrls object is filled with the thumbnail URLs and fixed sizes for a
 * given id. The compiled pattern is the only shared state, and it is used both for extraction and
 * for the isYoutubeUrl check.
 */
package ru.ralvoza.space.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.ralvoza.space.network.responses.ImageSize;
import ru.ralvoza.space.network.responses.PreviewUrls;

public class YoutubeLinkUtils {
    private static final String YOUTUBE_VIDEO_REGEXP = "(?:https?:\\/\\/)?(?:www\\.)?youtu\\.?be(?:\\.com)?\\/?.*(?:watch|embed)?(?:.*v=|v\\/|\\/)([\\w\\-_]+)\\&?";
    private static final Pattern youtubeVideoPattern = Pattern.compile(YOUTUBE_VIDEO_REGEXP);

    private static final String SMALL_PREVIEW = "https://img.youtube.com/vi/%s/default.jpg";
    private static final String MED_PREVIEW = "https://img.youtube.com/vi/%s/hqdefault.jpg";
    private static final String LARGE_PREVIEW = "https://img.youtube.com/vi/%s/maxresdefault.jpg";
    private static final String WATCH_URL = "https://www.youtube.com/watch?v=%s";

    /**
     * Thumbnail URLs come from fixed templates with the id inserted, and the id is not checked.
     * Sizes are fixed: 120x90 small, 480x360 medium, and 1280x720 for both large and original.
     */
    public static PreviewUrls previewFromYoutubeId(String youtubeId) {
        PreviewUrls previewUrls = new PreviewUrls();
        previewUrls.setSmallUrl(String.format(SMALL_PREVIEW, youtubeId));
        previewUrls.setSmallPreviewSize(getImageSize(120, 90));
        previewUrls.setMedPreviewSize(getImageSize(480, 360));

        previewUrls.setMedPreviewUrl(String.format(MED_PREVIEW, youtubeId));
        previewUrls.setLargeUrl(String.format(LARGE_PREVIEW, youtubeId));

        previewUrls.setLargePreviewSize(getImageSize(1280, 720));
        previewUrls.setOriginalSize(getImageSize(1280, 720));
        return previewUrls;
    }

    private static ImageSize getImageSize(int width, int height) {
        ImageSize imageSize = new ImageSize();
        imageSize.setWidth(width);
        imageSize.setHeight(height);
        return imageSize;
    }


    /**
     * @return ссылка на видео по переданному id
     */
    public static String getWatchUrl(String youtubeId) {
        return String.format(WATCH_URL, youtubeId);
    }

    /**
     * @return youtubeID или null если переданная ссылка не ссылается на Youtube
     */
    public static String extractYoutubeVideoId(String url) {
        // Uses find, so the link may sit inside longer text. The id is the last capture group,
        // which is also the only one.
        Matcher matcher = youtubeVideoPattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(matcher.groupCount());
        }
        return null;
    }

    /**
     * @return true если переданная ссылка ссылается на видео Youtube, false в остальных случаях
     */
    public static boolean isYoutubeUrl(String url) {
        // Uses the same pattern and find semantics as extractYoutubeVideoId, so a true result
        // means an id can be extracted.
        return youtubeVideoPattern.matcher(url).find();
    }
}
