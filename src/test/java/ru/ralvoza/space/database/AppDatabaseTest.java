/*
 * Runs user, image and author entities through an AppDatabase that Room builds in memory, so each
 * test starts with empty tables. open builds the database before each test and close releases it
 * after. Main-thread queries are allowed because the DAO calls are made straight from the test
 * thread. The user helper fills a row with a date, a boolean flag, an unset active value and a
 * nested contacts object. The tests then read the user back by external id, look images up by
 * owner and name, and save an author twice under the same id.
 */
package ru.ralvoza.space.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import ru.ralvoza.space.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

import ru.ralvoza.space.database.entitiy.AuthorEntity;
import ru.ralvoza.space.database.entitiy.ImageEntity;
import ru.ralvoza.space.database.entitiy.UserContactsEntity;
import ru.ralvoza.space.database.entitiy.UserEntity;

/** Entities go through the real AppDatabase schema and its DAOs. */
@RunWith(HostTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseTest {
    private AppDatabase db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void userRowKeepsAllItsKindsOfValues() {
        UserEntity user = user();
        db.userDao().add(user);
        // The user is read back by its external id ext-1, not by its primary id u1.
        UserEntity back = db.userDao().getCurrentUser("ext-1");
        assertEquals(new Date(1500000000000L), back.getBirthDate());
        // active was never set, so it must come back as null and not as false.
        assertNull(back.getActive());
        assertTrue(back.isSegmentA());
        assertEquals("+79990001122", back.getContacts().getPhoneMobile());
    }

    @Test
    public void passportImageIsFoundByOwnerAndNameAndGoesWithItsOwner() {
        UserEntity user = user();
        db.userDao().add(user);
        ImageEntity image = new ImageEntity();
        image.setOwnerId("u1");
        image.setImageName("passport_1");
        image.setImageUrl("/files/a.jpg");
        db.imageDao().add(image);

        // The lookup needs both the owner id and the image name. Asking for passport_2 on the same
        // owner must find nothing.
        ImageEntity stored = db.imageDao().getUserImageByName("u1", "passport_1");
        stored.setImageUrl("/files/b.jpg");
        // The row that was read back is changed and written with updateImage. The next read must
        // show the new URL.
        db.imageDao().updateImage(stored);
        assertEquals("/files/b.jpg", db.imageDao().getUserImageByName("u1", "passport_1").getImageUrl());
        assertNull(db.imageDao().getUserImageByName("u1", "passport_2"));

        // Only the user is removed, never the image, so the image vanishing depends on how the
        // schema ties image owner ids to users.
        db.userDao().remove(user);
        assertNull(db.imageDao().getUserImageByName("u1", "passport_1"));
    }

    @Test
    public void savingAnAuthorAgainReplacesIt() {
        AuthorEntity author = new AuthorEntity();
        author.setId("a1");
        author.setFullName("Old");
        db.getAuthorsDao().add(author);
        author.setFullName("New");
        // A second add with the same id a1 must replace the row, not fail and not add a duplicate.
        db.getAuthorsDao().add(author);
        assertEquals("New", db.getAuthorsDao().getAuthorById("a1").getFullName());
        assertNull(db.getAuthorsDao().getAuthorById("a2"));
    }

    private static UserEntity user() {
        UserEntity user = new UserEntity();
        user.setId("u1");
        user.setExternalId("ext-1");
        user.setBirthDate(new Date(1500000000000L));
        user.setSegmentA(true);
        UserContactsEntity contacts = new UserContactsEntity();
        contacts.setPhoneMobile("+79990001122");
        user.setContacts(contacts);
        return user;
    }
}
