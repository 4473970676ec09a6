/*
 * A mutable record of one user's profile, with a getter and a setter for each field and no logic
 * between them. Setters store their arguments as given, without validation or copying. The contact
 * details sit in a separate UserContactsEntity that is reached through contacts. Boxed fields
 * (Boolean, Integer) and reference fields start as null until a setter runs. The two primitive
 * flags start as false.
 */
package ru.ralvoza.space.database.entitiy;

import java.util.Date;

/**
 * The current user as stored in user_info. role is the user_role column.
 */
public class UserEntity {

    /**
     * The id is kept as a String. Nothing here checks that it is present or unique.
     */
    private String id;
    private String login;
    private String externalId;
    /**
     * Date is mutable and is stored by reference. The object passed to setCreatedAt and the one
     * returned by getCreatedAt are the same instance, so changing it from outside changes this
     * entity. birthDate behaves the same way.
     */
    private Date createdAt;
    /**
     * active is a boxed Boolean, so it has three states: true, false and null (never set).
     * Assigning it straight to a boolean throws NullPointerException while it is null.
     */
    private Boolean active;
    private String webUrl;
    private String url;
    private String thumbnailUrl;
    private String thumbnailX2Url;
    private String photoLargeUrl;
    private String fullName;
    private String fullNameShort;
    private Date birthDate;
    private String mainAlias;
    private String aboutMe;
    private String education;
    private String hobby;
    private String workExperience;
    private String region;
    private String subdivisionTitle;
    private String roomLocation;
    private String position;
    /**
     * expPoints and expLevel are boxed Integers and stay null until set. Arithmetic on them
     * without a null check unboxes them and throws.
     */
    private Integer expPoints;
    private Integer expLevel;
    /**
     * followedByCurrentUser is a boxed Boolean like active and can be null, unlike the primitive
     * flags below it.
     */
    private Boolean followedByCurrentUser;
    private String role;
    private String coreRole;
    /**
     * favoriteQuotations and segmentA are primitive booleans. They cannot be null, so an entity
     * whose setter was never called reports false, and that looks the same as an explicit false.
     */
    private boolean favoriteQuotations;
    private boolean segmentA;
    private String rights;
    /**
     * contacts is a nested entity and stays null until setContacts is called. Callers must check
     * it before reading any contact field.
     */
    private UserContactsEntity contacts;

    public String getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getExternalId() {
        return externalId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * This returns the Boolean itself. Using it in an if condition unboxes it and throws
     * NullPointerException when active was never set.
     */
    public Boolean getActive() {
        return active;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getThumbnailX2Url() {
        return thumbnailX2Url;
    }

    public String getPhotoLargeUrl() {
        return photoLargeUrl;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFullNameShort() {
        return fullNameShort;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public String getMainAlias() {
        return mainAlias;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getEducation() {
        return education;
    }

    public String getHobby() {
        return hobby;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public String getRegion() {
        return region;
    }

    public String getSubdivisionTitle() {
        return subdivisionTitle;
    }

    public String getRoomLocation() {
        return roomLocation;
    }

    public String getPosition() {
        return position;
    }

    public Integer getExpPoints() {
        return expPoints;
    }

    public Integer getExpLevel() {
        return expLevel;
    }

    public Boolean getFollowedByCurrentUser() {
        return followedByCurrentUser;
    }

    public String getRole() {
        return role;
    }

    public String getCoreRole() {
        return coreRole;
    }

    /**
     * The accessor uses the is prefix because the field is a primitive boolean. The boxed Boolean
     * fields use get instead.
     */
    public boolean isFavoriteQuotations() {
        return favoriteQuotations;
    }

    public boolean isSegmentA() {
        return segmentA;
    }

    public String getRights() {
        return rights;
    }

    public UserContactsEntity getContacts() {
        return contacts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setThumbnailX2Url(String thumbnailX2Url) {
        this.thumbnailX2Url = thumbnailX2Url;
    }

    public void setPhotoLargeUrl(String photoLargeUrl) {
        this.photoLargeUrl = photoLargeUrl;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setFullNameShort(String fullNameShort) {
        this.fullNameShort = fullNameShort;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setMainAlias(String mainAlias) {
        this.mainAlias = mainAlias;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSubdivisionTitle(String subdivisionTitle) {
        this.subdivisionTitle = subdivisionTitle;
    }

    public void setRoomLocation(String roomLocation) {
        this.roomLocation = roomLocation;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setExpPoints(Integer expPoints) {
        this.expPoints = expPoints;
    }

    public void setExpLevel(Integer expLevel) {
        this.expLevel = expLevel;
    }

    public void setFollowedByCurrentUser(Boolean followedByCurrentUser) {
        this.followedByCurrentUser = followedByCurrentUser;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setCoreRole(String coreRole) {
        this.coreRole = coreRole;
    }

    public void setFavoriteQuotations(boolean favoriteQuotations) {
        this.favoriteQuotations = favoriteQuotations;
    }

    public void setSegmentA(boolean segmentA) {
        this.segmentA = segmentA;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    /**
     * The reference is stored, not a copy, so later changes to the passed UserContactsEntity show
     * through getContacts.
     */
    public void setContacts(UserContactsEntity contacts) {
        this.contacts = contacts;
    }
}
