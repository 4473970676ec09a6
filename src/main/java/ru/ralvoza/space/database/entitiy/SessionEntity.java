package ru.ralvoza.space.database.entitiy;

/**
 * A user session (row of sessions_db); externalId is the key.
 */
public class SessionEntity {

    private String externalId;

    public SessionEntity(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }
}
