/*
 * Declares an asynchronous upload of one task, delivered as UploadTask emissions.
 */
package ru.ralvoza.space.activities.upload;

import rx.Observable;

public interface IUploadFileModel {
    Observable<UploadTask> uploadFile(UploadTask task);
}
