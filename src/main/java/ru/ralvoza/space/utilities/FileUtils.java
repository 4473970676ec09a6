/*
 * Copies content from one content-resolver URI to another, and guesses from a file name whether it
 * is a video.
 */
package ru.ralvoza.space.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class FileUtils {

  public static void copyFile(Context context, Uri source, Uri destination) throws IOException {
    InputStream in = null;
    OutputStream out = null;

    try {
      ContentResolver contentResolver = context.getContentResolver();
      in = contentResolver.openInputStream(source);
      // Both streams are opened before the null checks; the finally block closes whichever of them
      // opened, even when the other is null.
      out = contentResolver.openOutputStream(destination);

      if (in == null) {
        throw new FileNotFoundException("can't open src");
      }
      if (out == null) {
        throw new FileNotFoundException("can't open dst");
      }

      BufferedInputStream br = new BufferedInputStream(in);
      BufferedOutputStream bw = new BufferedOutputStream(out);

      // Copies in 1 KB chunks until read returns -1 at the end of the source.
      byte[] buffer = new byte[1024];
      int read;
      while ((read = br.read(buffer)) != -1) {
        bw.write(buffer, 0, read);
      }


      // Closing the buffered output wrapper flushes its remaining bytes to the destination, and
      // the finally block then closes the underlying streams as well.
      br.close();
      bw.close();

    } finally {
      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }
    }
  }

  public static boolean isVideoFile(String path) {
    // The guess uses the name's extension only, without reading content. An unknown extension
    // gives null and so false.
    String mimeType = URLConnection.guessContentTypeFromName(path);
    return mimeType != null && mimeType.startsWith("video");
  }
}
