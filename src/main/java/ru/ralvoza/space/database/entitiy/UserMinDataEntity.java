/*
 * A mutable record of a user's short data (id, name, avatar URL and two role strings) plus one
 * visibility flag. It has plain getters and setters with no validation. All String fields start
 * null.
 */
package ru.ralvoza.space.database.entitiy;

/**
 * Short data of a user (name, avatar, roles) kept in user_min_data.
 */
public class UserMinDataEntity {

    private String id;
    private String userName;
    private String avatarUrl;
    private String role;
    private String coreRole;
    /**
     * profileSettingsVisible is a primitive boolean, so it defaults to false when the setter is
     * never called and can never be null.
     */
    private boolean profileSettingsVisible;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getRole() {
        return role;
    }

    public String getCoreRole() {
        return coreRole;
    }

    /**
     * This boolean accessor uses get rather than is, so code that expects the is naming convention
     * for booleans will not find it.
     */
    public boolean getProfileSettingsVisible() {
        return profileSettingsVisible;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setCoreRole(String coreRole) {
        this.coreRole = coreRole;
    }

    public void setProfileSettingsVisible(boolean profileSettingsVisible) {
        this.profileSettingsVisible = profileSettingsVisible;
    }
}
