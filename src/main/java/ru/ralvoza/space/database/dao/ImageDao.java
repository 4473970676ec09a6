package ru.ralvoza.space.database.dao;

import ru.ralvoza.space.database.entitiy.ImageEntity;

/**
 * Pictures of a user, found by owner id and image name; getUserImageByName returns null when
 * there is none.
 */
public interface ImageDao {

    long add(ImageEntity item);

    void remove(ImageEntity item);

    void updateImage(ImageEntity item);

    ImageEntity getUserImageByName(String ownerId, String imageName);
}
