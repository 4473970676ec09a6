/*
 * Supplies the presenter's data operations: it caches the draft through CacheController, loads
 * system parameters from the repository, and sends a publication to the server. Network calls come
 * back as Observables that work off the main thread and deliver on it, so the presenter can update
 * views inside its callbacks.
 */
package ru.ralvoza.space.activities.publications.editor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import ru.ralvoza.space.activities.upload.UploadTask;
import ru.ralvoza.space.cache.CacheController;
import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.responses.PublicationCreateResponse;
import ru.ralvoza.space.network.responses.SystemParams;
import ru.ralvoza.space.repositories.RepositoryManager;
import ru.ralvoza.space.utilities.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model layer of the publication editor.
 */

class PublicationEditorModelImpl implements IPublicationEditorModel {

    @Override
    public Observable<SystemParams> loadSystemParams() {
        return RepositoryManager.getSystemParametersRepository()
                .loadSystemParameters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveCache(PublicationEditorItem item) {
        CacheController.instance().savePublication(item);
    }

    @Override
    public void removeCache() {
        CacheController.instance().removePublication();
    }


    @Override
    public void removeRemote(String messageId) {

    }

    @Override
    public Observable<PublicationCreateResponse> publish(PublicationEditorItem item) {
        // The request body is the raw content, URL-encoded below; attachment ids are taken from
        // each upload task in list order.
        String body = item.getContent();
        List<String> attachmentIds = new ArrayList<>();
        // With no files the id list stays empty; files with ids a and b give the list [a, b],
        // handed to Utils.join with a comma separator.
        if (item.getFiles() != null) {
            for (UploadTask uploadTask : item.getFiles()) {
                attachmentIds.add(uploadTask.getUploadId());
            }
        }

        try {
            // URL encoding turns spaces into + and escapes reserved characters, so "hi there?"
            // becomes "hi+there%3F"; if encoding throws, the unencoded text is sent.
            body = URLEncoder.encode(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The request runs on a new thread for each call, and its result or error arrives on the
        // main thread.
        return RestClient.getPublicationService()
                .createPublication(body, Utils.join(",", attachmentIds))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
