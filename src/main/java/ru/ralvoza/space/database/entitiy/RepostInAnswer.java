/*
 * Holds one link row: a row id plus the int ids of an answer and a publication, all 0 until set.
 */
package ru.ralvoza.space.database.entitiy;

/**
 * Link of a shared publication to a moderation answer (reposts_in_answers).
 */
public class RepostInAnswer {

    /**
     * id has a getter but no setter, so nothing in this class moves it from its default 0.
     */
    private int id;
    private int answerId;
    private int repostId;

    public int getId() {
        return id;
    }

    public int getAnswerId() {
        return answerId;
    }

    public int getRepostId() {
        return repostId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setRepostId(int repostId) {
        this.repostId = repostId;
    }
}
