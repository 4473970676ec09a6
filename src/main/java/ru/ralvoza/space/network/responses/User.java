/*
 * Holds a user profile that Gson parses from the JSON keys named in the SerializedName
 * annotations, exposes it through plain getters and setters, and lets it travel between Android
 * components as a Parcelable. A Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. toDbEntity copies the profile into a
 * UserEntity and converts the nested contacts through UserContacts.toDbEntity. A new field
 * therefore needs a JSON mapping, a matching step in both parcel methods and, if it is to be
 * stored, a line in toDbEntity.
 */
package ru.ralvoza.space.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.ralvoza.space.database.entitiy.UserEntity;

public class User implements Parcelable {

    @SerializedName("id")
    String id;
    @SerializedName("login")
    String login;
    /**
     * Gson turns the JSON value into a Date; the parcel code stores it as epoch milliseconds, with
     * -1 standing for null.
     */
    @SerializedName("created_at")
    Date createdAt;
    @SerializedName("core_role")
    String coreRole;
    /**
     * Boxed Boolean, so a missing or null JSON value stays null instead of becoming false;
     * writeValue and readValue keep that null across a Parcel.
     */
    @SerializedName(value = "is_active")
    Boolean isActive;
    @SerializedName(value = "web_url")
    String webUrl;
    @SerializedName(value = "url")
    String url;
    @SerializedName(value = "thumbnail_url")
    String thumbnailUrl;
    @SerializedName(value = "thumbnail_x2_url")
    String thumbnailX2Url;
    @SerializedName("photo_large_url")
    String photoLargeUrl;
    @SerializedName("full_name")
    String fullName;
    @SerializedName("full_name_short")
    String fullNameShort;
    @SerializedName(value = "birth_date")
    Date birthDate;
    @SerializedName(value = "main_alias")
    String mainAlias;
    @SerializedName(value = "about_me")
    String aboutMe;
    @SerializedName(value = "education")
    String education;
    @SerializedName(value = "hobby")
    String hobby;
    @SerializedName(value = "work_experience")
    String workExperience;
    @SerializedName(value = "region")
    String region;
    @SerializedName(value = "subdivision_title")
    String subdivisionTitle;
    @SerializedName(value = "room_location")
    String roomLocation;
    @SerializedName(value = "position")
    String position;
    @SerializedName(value = "exp_points")
    Integer expPoints;
    @SerializedName(value = "exp_level")
    Integer expLevel;
    @SerializedName(value = "contacts")
    UserContacts contacts;
    @SerializedName(value = "is_followed_by_current_user")
    Boolean isFollowedByCurrentUser;
    @SerializedName(value = "role")
    String role;
    @SerializedName(value = "title")
    String title;
    /**
     * Primitive boolean, so an absent key leaves it false; it is parcelled as a single byte.
     */
    @SerializedName(value = "favorite_quotations")
    boolean favoriteQuotations;
    @SerializedName(value = "additional_params")
    ProfileAdditionalParams additionalParams;
    @SerializedName("message_count")
    Integer messageCount;
    @SerializedName("comment_count")
    Integer commentCount;
    /**
     * Has a getter but no setter, so only the JSON parser fills it.
     */
    @SerializedName("promocode_info")
    private PromoCodeInfo promoCodeInfo;

    /**
     * Gson accepts either "is_segment_a" or "isSegmentA" when reading, and writes only
     * "is_segment_a" when serialising.
     */
    @SerializedName(value = "is_segment_a", alternate = "isSegmentA")
    boolean isSegmentA;

    @SerializedName("rights")
    private String rights;

    @SerializedName("no_accounts")
    private Boolean noAccounts;

    /**
     * Gson uses this no-argument constructor when it is present, so unparsed fields keep their
     * declared defaults: null for objects and boxed values, false for primitive booleans.
     */
    public User() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getCoreRole() {
        return coreRole;
    }

    public void setCoreRole(String coreRole) {
        this.coreRole = coreRole;
    }

    /**
     * May return null when the server sent no value, so unboxing the result straight into a
     * boolean can throw NullPointerException.
     */
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailX2Url() {
        return thumbnailX2Url;
    }

    public void setThumbnailX2Url(String thumbnailX2Url) {
        this.thumbnailX2Url = thumbnailX2Url;
    }

    public String getPhotoLargeUrl() {
        return photoLargeUrl;
    }

    public void setPhotoLargeUrl(String photoLargeUrl) {
        this.photoLargeUrl = photoLargeUrl;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullNameShort() {
        return fullNameShort;
    }

    public void setFullNameShort(String fullNameShort) {
        this.fullNameShort = fullNameShort;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getMainAlias() {
        return mainAlias;
    }

    public void setMainAlias(String mainAlias) {
        this.mainAlias = mainAlias;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSubdivisionTitle() {
        return subdivisionTitle;
    }

    public void setSubdivisionTitle(String subdivisionTitle) {
        this.subdivisionTitle = subdivisionTitle;
    }

    public String getRoomLocation() {
        return roomLocation;
    }

    public void setRoomLocation(String roomLocation) {
        this.roomLocation = roomLocation;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getExpPoints() {
        return expPoints;
    }

    public void setExpPoints(Integer expPoints) {
        this.expPoints = expPoints;
    }

    public Integer getExpLevel() {
        return expLevel;
    }

    public void setExpLevel(Integer expLevel) {
        this.expLevel = expLevel;
    }

    public UserContacts getContacts() {
        return contacts;
    }

    public void setContacts(UserContacts contacts) {
        this.contacts = contacts;
    }

    /**
     * May be null when the JSON lacks the key; unboxing it directly can throw
     * NullPointerException.
     */
    public Boolean getFollowedByCurrentUser() {
        return isFollowedByCurrentUser;
    }

    public void setFollowedByCurrentUser(Boolean followedByCurrentUser) {
        isFollowedByCurrentUser = followedByCurrentUser;
    }

    public boolean isFavoriteQuotations() {
        return favoriteQuotations;
    }

    public void setFavoriteQuotations(boolean favoriteQuotations) {
        this.favoriteQuotations = favoriteQuotations;
    }

    public boolean isSegmentA() {
        return isSegmentA;
    }

    public void setSegmentA(boolean segmentA) {
        isSegmentA = segmentA;
    }

    public ProfileAdditionalParams getAdditionalParams() {
        return additionalParams;
    }

    public void setAdditionalParams(ProfileAdditionalParams additionalParams) {
        this.additionalParams = additionalParams;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a new UserEntity on every call and copies the parsed values as they are, nulls
     * included; id is written both as the entity id and as its external id.
     */
    public UserEntity toDbEntity() {
        UserEntity userEntity = new UserEntity();
        userEntity.setId(id);
        userEntity.setLogin(login);
        userEntity.setExternalId(id);
        userEntity.setCreatedAt(createdAt);
        userEntity.setActive(isActive);
        userEntity.setWebUrl(webUrl);
        userEntity.setUrl(url);
        userEntity.setThumbnailUrl(thumbnailUrl);
        userEntity.setThumbnailX2Url(thumbnailX2Url);
        userEntity.setPhotoLargeUrl(photoLargeUrl);
        userEntity.setFullName(fullName);
        userEntity.setFullNameShort(fullNameShort);
        userEntity.setBirthDate(birthDate);
        userEntity.setMainAlias(mainAlias);
        userEntity.setAboutMe(aboutMe);
        userEntity.setEducation(education);
        userEntity.setHobby(hobby);
        userEntity.setWorkExperience(workExperience);
        userEntity.setRegion(region);
        userEntity.setSubdivisionTitle(subdivisionTitle);
        userEntity.setRoomLocation(roomLocation);
        userEntity.setPosition(position);
        userEntity.setExpPoints(expPoints);
        userEntity.setExpLevel(expLevel);
        // A null contacts object stays null instead of turning into an empty contacts entity.
        userEntity.setContacts(contacts == null ? null : contacts.toDbEntity());
        userEntity.setFollowedByCurrentUser(isFollowedByCurrentUser);
        userEntity.setFavoriteQuotations(favoriteQuotations);
        userEntity.setRole(getRole());
        userEntity.setCoreRole(coreRole);
        userEntity.setSegmentA(isSegmentA);
        userEntity.setRights(rights);

        return userEntity;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Integer getMessageCount() {
        return messageCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.login);
        // A date whose getTime() is 1500000000000 is written as that long and read back as an
        // equal Date, while a null date is written as -1 and read back as null.
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1);
        dest.writeString(this.coreRole);
        // writeValue records a type tag along with the value, so a null Boolean or Integer
        // survives the round trip, unlike a primitive write.
        dest.writeValue(this.isActive);
        dest.writeString(this.webUrl);
        dest.writeString(this.url);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.thumbnailX2Url);
        dest.writeString(this.photoLargeUrl);
        dest.writeString(this.fullName);
        dest.writeString(this.fullNameShort);
        dest.writeLong(this.birthDate != null ? this.birthDate.getTime() : -1);
        dest.writeString(this.mainAlias);
        dest.writeString(this.aboutMe);
        dest.writeString(this.education);
        dest.writeString(this.hobby);
        dest.writeString(this.workExperience);
        dest.writeString(this.region);
        dest.writeString(this.subdivisionTitle);
        dest.writeString(this.roomLocation);
        dest.writeString(this.position);
        dest.writeValue(this.expPoints);
        dest.writeValue(this.expLevel);
        // writeParcelable records the class name before the contents and writes a null marker for
        // a null object, so null contacts comes back null.
        dest.writeParcelable(this.contacts, flags);
        dest.writeValue(this.isFollowedByCurrentUser);
        dest.writeString(this.role);
        dest.writeString(this.title);
        // A boolean goes in as a byte of 1 or 0, and the reader turns any non-zero byte back into
        // true.
        dest.writeByte(this.favoriteQuotations ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.additionalParams, flags);
        dest.writeValue(this.messageCount);
        dest.writeValue(this.commentCount);
        dest.writeString(this.rights);
        dest.writeByte(this.isSegmentA ? (byte) 1 : (byte) 0);
        dest.writeValue(this.noAccounts);
    }

    /**
     * Rebuilds a User by reading the values in exactly the order writeToParcel wrote them; any
     * mismatch shifts every later field.
     */
    protected User(Parcel in) {
        this.id = in.readString();
        this.login = in.readString();
        long tmpCreatedAt = in.readLong();
        // -1 is the marker writeToParcel uses for a null date, so it maps back to null; any other
        // value becomes a Date at those milliseconds.
        this.createdAt = tmpCreatedAt == -1 ? null : new Date(tmpCreatedAt);
        this.coreRole = in.readString();
        // readValue returns Object, so the result is cast to the boxed type and keeps null when
        // null was written.
        this.isActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.webUrl = in.readString();
        this.url = in.readString();
        this.thumbnailUrl = in.readString();
        this.thumbnailX2Url = in.readString();
        this.photoLargeUrl = in.readString();
        this.fullName = in.readString();
        this.fullNameShort = in.readString();
        long tmpBirthDate = in.readLong();
        this.birthDate = tmpBirthDate == -1 ? null : new Date(tmpBirthDate);
        this.mainAlias = in.readString();
        this.aboutMe = in.readString();
        this.education = in.readString();
        this.hobby = in.readString();
        this.workExperience = in.readString();
        this.region = in.readString();
        this.subdivisionTitle = in.readString();
        this.roomLocation = in.readString();
        this.position = in.readString();
        this.expPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        this.expLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        // The class loader lets the Parcel find the UserContacts CREATOR named in the stored class
        // name.
        this.contacts = in.readParcelable(UserContacts.class.getClassLoader());
        this.isFollowedByCurrentUser = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.role = in.readString();
        this.title = in.readString();
        // Reads the byte written for favoriteQuotations; any non-zero value counts as true.
        this.favoriteQuotations = in.readByte() != 0;
        this.additionalParams = in.readParcelable(ProfileAdditionalParams.class.getClassLoader());
        this.messageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.commentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rights = in.readString();
        this.isSegmentA = in.readByte() != 0;
        this.noAccounts = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild User objects from a Parcel;
     * newArray supplies correctly typed arrays for parcelled lists and arrays.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Boxed and filled only from JSON, a setter or a Parcel, so it may be null.
     */
    public Boolean getNoAccounts() {
        return noAccounts;
    }

    public void setNoAccounts(Boolean noAccounts) {
        this.noAccounts = noAccounts;
    }

    public PromoCodeInfo getPromoCodeInfo() {
        return promoCodeInfo;
    }
}
