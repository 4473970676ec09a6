/*
 * Holds one selectable user's id, username, alias, position and photo url as plain fields. The
 * constructor sets the view type to ITEM, so every instance starts as an item row.
 */
package ru.ralvoza.space.activities.publications.list.model;

/**
 * User row of the user selection list (mentions).
 */
public class UserViewItem extends ViewItem {
    /**
     * All five fields start null. This class adds no parcel support, unlike the publication parts.
     */
    private String id;
    private String username;
    private String alias;
    private String position;
    private String photoUrl;

    public UserViewItem() {
        setType(ViewType.ITEM);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
