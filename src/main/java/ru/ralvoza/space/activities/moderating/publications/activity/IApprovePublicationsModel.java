/*
 * Extends the publication list model with moderation calls that change post status or answer a
 * publication; each call returns a base response.
 */
package ru.ralvoza.space.activities.moderating.publications.activity;

import java.util.List;

import ru.ralvoza.space.activities.publications.list.mvp.activity.base.IPublicationListModel;
import ru.ralvoza.space.network.responses.BaseResponse;

import rx.Observable;

public interface IApprovePublicationsModel extends IPublicationListModel {
    /**
     * Batch form; the implementation needs a non-empty list.
     */
    Observable<BaseResponse> setPublicationStatus(boolean approve, List<String> postIds, boolean isPrivate);

    Observable<BaseResponse> setPublicationStatus(boolean approve, String postId, boolean isPrivate);

    Observable<BaseResponse> answerToPublication(String postId, String comment);
}
