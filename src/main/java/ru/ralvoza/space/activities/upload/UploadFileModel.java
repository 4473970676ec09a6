/*
 * Turns an UploadTask into an Observable that emits the task each time its upload advances and
 * once more when the server answers. The file is wrapped in a counting multipart body whose
 * listener writes the percentage into the task and emits it. The response then sets the id, error
 * and status on that same task object. Every emission is therefore the one mutable task instance,
 * delivered on the Android main thread. The body is built on a new thread and the request runs on
 * the io scheduler.
 */
package ru.ralvoza.space.activities.upload;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ru.ralvoza.space.network.RestClient;
import ru.ralvoza.space.network.upload.CountingRequestBody;
import ru.ralvoza.space.network.upload.FileContent;
import ru.ralvoza.space.network.upload.LocalFileInfo;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadFileModel implements IUploadFileModel {
    @Override
    public Observable<UploadTask> uploadFile(UploadTask task) {
        // LATEST keeps only the newest pending emission, so if the main thread falls behind,
        // intermediate progress values are dropped but the latest task state still arrives.
        return Observable.<UploadTask>create(emitter -> {
                    // Built inside create, so each subscription gets a fresh body whose listener
                    // is bound to that subscription's emitter.
                    MultipartBody.Part multipartBody = createMultipartBody(task, emitter);
                    // The call blocks on the thread it is subscribed on, so it gets its own: the
                    // subscription is then set while the upload runs, and unsubscribing cancels it.
                    emitter.setSubscription(RestClient.getFileService().upload(multipartBody)
                            .subscribeOn(Schedulers.io())
                            .subscribe(uploadFileResponse -> {
                                // Progress and upload id are set only for an ok response that
                                // carries file info. Error and status are copied in every case, so
                                // a failed response keeps the last progress value.
                                if (uploadFileResponse.isOk() && uploadFileResponse.getFileInfo() != null) {
                                    task.setUploadProgress(100);
                                    task.setUploadId(uploadFileResponse.getFileInfo().getId());
                                }

                                task.setError(uploadFileResponse.getError());
                                task.setStatus(uploadFileResponse.getStatus());

                                emitter.onNext(task);
                            }, emitter::onError, emitter::onCompleted));
                }, Emitter.BackpressureMode.LATEST
        ).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    private MultipartBody.Part createMultipartBody(UploadTask uploadTask, Emitter<? super UploadTask> emitter) {
        LocalFileInfo sourceInfo = uploadTask.getSourceInfo();
        // The form field is "attach" and the file name sent is name plus extension, for example
        // "photo" + ".jpg".
        return MultipartBody.Part.createFormData("attach", sourceInfo.getFileName() + sourceInfo.getFileExt(),
                createCountingRequestBody(uploadTask, emitter));
    }

    private RequestBody createCountingRequestBody(UploadTask uploadTask, Emitter<? super UploadTask> emitter) {
        // Called as bytes are written; for example, 512 of 2048 bytes gives 512*100/2048 = 25. The
        // multiplication is done in long arithmetic, so large byte counts do not overflow int
        // before the division.
        CountingRequestBody.Listener countingListener = (bytesWritten, contentLength) -> {
            long percent = (bytesWritten * 100L / contentLength);
            uploadTask.setUploadProgress((int) percent);
            emitter.onNext(uploadTask);
        };
        // The cast requires the task's source to be a FileContent. When that source has a stream,
        // the stream is used in preference to its file.
        FileContent file = (FileContent) uploadTask.getSourceInfo();
        if (file.getInputStream() != null) {
            return CountingRequestBody.create(MediaType.parse(file.getMimeType()), file.getInputStream(), countingListener);
        }
        return CountingRequestBody.create(MediaType.parse(file.getMimeType()), file.getInputFile(), countingListener);
    }
}
