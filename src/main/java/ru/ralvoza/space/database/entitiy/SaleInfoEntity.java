/*
 * Plain holder for one user's sale info: an int row id and seven strings, each stored and returned
 * as given with no checks or defaults.
 */
package ru.ralvoza.space.database.entitiy;

/**
 * Sales info of a user (sale_info).
 */
public class SaleInfoEntity {

    /**
     * A primitive int, so it reads 0 until setId is called and can never be null.
     */
    private int id;
    private String userId;
    private String clientName;
    /**
     * entityState and entityStatus are separate strings; neither is checked against any set of
     * allowed values.
     */
    private String entityState;
    private String entityStatus;
    private String category;
    /**
     * ownerType and ownerName are free strings too; a missing value stays null.
     */
    private String ownerType;
    private String ownerName;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getEntityState() {
        return entityState;
    }

    public String getEntityStatus() {
        return entityStatus;
    }

    public String getCategory() {
        return category;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setEntityState(String entityState) {
        this.entityState = entityState;
    }

    public void setEntityStatus(String entityStatus) {
        this.entityStatus = entityStatus;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
