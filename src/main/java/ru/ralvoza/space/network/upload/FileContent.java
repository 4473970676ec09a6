/*
 * Collects upload metadata for an Android content or file Uri and keeps a way to read its bytes. A
 * content Uri gets an InputStream opened through the ContentResolver, and a file Uri gets a File.
 * The constructor picks the branch by scheme and fills the inherited sourceUri, mimeType,
 * fileName, extension and fileSize, splitting the extension off the name. close releases the
 * stream.
 */
package ru.ralvoza.space.network.upload;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class FileContent extends LocalFileInfo {

    /**
     * Neither field is written by writeToParcel, so a parceled copy comes back as a plain
     * LocalFileInfo with no stream or file.
     */
    private transient InputStream inputStream;
    private transient File inputFile;


    public FileContent(Activity context, Uri uri) throws Exception {
        super();
        if (uri.getScheme().equals("content")) {
            try {
                initFromContent(context, uri);
            } catch (Exception e) {
                // The stream is opened before the name lookup, so a failure after that point must
                // close it before the exception is rethrown.
                close();
                throw e;
            }
        } else if (uri.getScheme().equals("file")) {
            initFromFile(uri);
        } else {
            throw new IllegalStateException("unsupported uri scheme");
        }
    }

    private void initFromFile(Uri uri) {
        sourceUri = uri.toString();
        inputFile = new File(uri.getPath());
        fileSize = inputFile.length();
        fileName = inputFile.getName();

        // A dot at index 0, as in .profile, is kept as part of the name and gives no extension;
        // photo.jpg gives dotIndex 5 and the name photo.
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex > -1 && dotIndex != 0) {
            fileName = inputFile.getName().substring(0, dotIndex);
        }

        // The extension is taken from the full Uri string and mapped to a MIME type, falling back
        // to DEFAULT_TYPE when no type is found.
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = DEFAULT_TYPE;
        }

        if (!TextUtils.isEmpty(ext) && dotIndex > -1 && dotIndex != 0) {
            extension = "." + ext;
        }

        if (extension == null) {
            extension = "";
        }
    }

    private void initFromContent(Activity context, Uri uri) throws FileNotFoundException {
        sourceUri = uri.toString();
        mimeType = context.getContentResolver().getType(uri);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = DEFAULT_TYPE;
        }
        inputStream = context.getContentResolver().openInputStream(uri);
        // When the query returns null, fileName, fileSize and extension stay null.
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        if (returnCursor != null) {
            try {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                int dataIndex = returnCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                returnCursor.moveToFirst();

                fileName = returnCursor.getString(nameIndex);
                fileSize = returnCursor.getLong(sizeIndex);

                // The DATA column is a fallback used only when the display name is empty; its path
                // is cut after the last separator.
                if (TextUtils.isEmpty(fileName) && dataIndex != -1) {
                    fileName = extractNameFromUri(returnCursor.getString(dataIndex));
                }

                if (TextUtils.isEmpty(fileName)) {
                    throw new java.io.FileNotFoundException("unsupported content source");
                }
            } finally {
                returnCursor.close();
            }

            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex > -1 && dotIndex != 0) {
                // Here the extension keeps its dot: report.pdf gives extension .pdf and fileName
                // report.
                extension = fileName.substring(dotIndex, fileName.length());
                fileName = fileName.substring(0, dotIndex);
            }

            if (extension == null) {
                extension = "";
            }
        }
    }

    private String extractNameFromUri(String name) {
        String fileName = null;
        // Returns null when character code 47 does not occur in the path, which then fails the
        // empty-name check in initFromContent.
        int posFileSeparator = name.lastIndexOf(47);
        if (posFileSeparator != -1) {
            fileName = name.substring(posFileSeparator + 1);
        }
        return fileName;
    }

    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Timber.d(e);
            }
        }
    }

    public InputStream getInputStream() { return inputStream; }
    public File getInputFile() { return inputFile; }

    public void setFileExt(String fileExt) { extension = fileExt; }
}
