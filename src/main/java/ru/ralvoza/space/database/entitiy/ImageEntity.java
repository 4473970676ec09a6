package ru.ralvoza.space.database.entitiy;

/**
 * A picture of the user (e.g. a passport scan) kept as a local file path in user_images.
 */
public class ImageEntity {

    private int id;
    private String ownerId;
    private String imageName;
    private String imageUrl;

    public int getId() {
        return id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
