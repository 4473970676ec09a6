/*
 * Maps UserEntity objects to rows of the SQLite table user_info and back, implementing UserDao on
 * top of Room. The constructor builds three statement adapters over one RoomDatabase: an INSERT OR
 * REPLACE insert, a delete keyed on id, and an UPDATE OR REPLACE keyed on id. Each write method
 * runs one of these adapters inside its own transaction on that database. getCurrentUser runs a
 * one-argument SELECT by external_id and rebuilds a single entity column by column. Dates pass
 * through DateConverter as long timestamps, Boolean fields are stored as 0/1 integers, and the
 * embedded contacts object is flattened into seven columns prefixed with contact.
 */
package ru.ralvoza.space.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;
import java.util.List;

import ru.ralvoza.space.database.converters.DateConverter;
import ru.ralvoza.space.database.entitiy.UserContactsEntity;
import ru.ralvoza.space.database.entitiy.UserEntity;

/**
 * Holds no state beyond the database and the three adapters built once in the constructor, and
 * every call reuses these.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * Database that owns the connection; every query and every transaction in this class goes
   * through it, and each adapter is bound to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Writes all 37 columns with INSERT OR REPLACE, so if a row collides with an existing one on a
   * unique or primary key column, the old row is removed and the new one takes its place instead
   * of the insert failing.
   */
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  /**
   * Deletes by id alone; only the id of the passed entity is read.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  /**
   * Rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  /**
   * Builds the three adapters once. Each adapter supplies its SQL through createQuery and fills
   * the placeholders through bind, whose 1-based indexes must follow the column order in that SQL.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind below: 37 columns and
        // 37 placeholders. Adding a column means extending this list, the VALUES list and bind
        // together.
        return "INSERT OR REPLACE INTO `user_info`(`id`,`login`,`external_id`,`created_at`,`is_active`,`web_url`,`url`,`thumbnail_url`,`thumbnail_x2_url`,`photo_large_url`,`full_name`,`full_name_short`,`birth_date`,`main_alias`,`about_me`,`education`,`hobby`,`work_experience`,`region`,`subdivision_title`,`room_location`,`position`,`exp_points`,`exp_level`,`is_followed_by_current_user`,`user_role`,`core_role`,`favorite_quotations`,`is_segment_a`,`rights`,`contactemail`,`contactgoogle_talk`,`contacticq`,`contactphone_mobile`,`contactphone_work`,`contactskype`,`contacttwitter`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLogin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogin());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExternalId());
        }
        final Long _tmp;
        // The converter turns the date into a nullable Long. A null result is stored as NULL in
        // created_at; otherwise the timestamp is bound as an integer.
        _tmp = DateConverter.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // A nullable Boolean is kept in three states: null stays NULL, true becomes 1 and false
        // becomes 0. This keeps a missing flag distinct from false when the row is read back.
        final Integer _tmp_1;
        if (value.getActive() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getActive() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getWebUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebUrl());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailUrl());
        }
        if (value.getThumbnailX2Url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbnailX2Url());
        }
        if (value.getPhotoLargeUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhotoLargeUrl());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullName());
        }
        if (value.getFullNameShort() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFullNameShort());
        }
        final Long _tmp_2;
        // The birth date takes the same Date-to-Long path as created_at, with null stored as NULL.
        _tmp_2 = DateConverter.dateToTimestamp(value.getBirthDate());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        if (value.getMainAlias() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMainAlias());
        }
        if (value.getAboutMe() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAboutMe());
        }
        if (value.getEducation() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEducation());
        }
        if (value.getHobby() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHobby());
        }
        if (value.getWorkExperience() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWorkExperience());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRegion());
        }
        if (value.getSubdivisionTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSubdivisionTitle());
        }
        if (value.getRoomLocation() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRoomLocation());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPosition());
        }
        if (value.getExpPoints() == null) {
          stmt.bindNull(23);
        } else {
          // Integer counters are widened to long for binding, and a null counter stays NULL rather
          // than turning into 0.
          stmt.bindLong(23, value.getExpPoints());
        }
        if (value.getExpLevel() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getExpLevel());
        }
        final Integer _tmp_3;
        if (value.getFollowedByCurrentUser() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getFollowedByCurrentUser() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_3);
        }
        if (value.getRole() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRole());
        }
        if (value.getCoreRole() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCoreRole());
        }
        // favorite_quotations and is_segment_a are primitive booleans, so they can't be null and
        // are always bound as 1 or 0.
        final int _tmp_4;
        _tmp_4 = value.isFavoriteQuotations() ? 1 : 0;
        stmt.bindLong(28, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isSegmentA() ? 1 : 0;
        stmt.bindLong(29, _tmp_5);
        if (value.getRights() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRights());
        }
        // The contacts object is flattened into columns 31 to 37. A null contacts object and one
        // whose seven fields are all null produce the same row, so both read back as null contacts
        // in getCurrentUser.
        final UserContactsEntity _tmpContact = value.getContacts();
        if (_tmpContact != null) {
          if (_tmpContact.getEmail() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpContact.getEmail());
          }
          if (_tmpContact.getGoogleTalk() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpContact.getGoogleTalk());
          }
          if (_tmpContact.getIcq() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpContact.getIcq());
          }
          if (_tmpContact.getPhoneMobile() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpContact.getPhoneMobile());
          }
          if (_tmpContact.getPhoneWork() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpContact.getPhoneWork());
          }
          if (_tmpContact.getSkype() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpContact.getSkype());
          }
          if (_tmpContact.getTwitter() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpContact.getTwitter());
          }
        } else {
          // Without a contacts object, each of the seven contact placeholders still gets a
          // binding, and NULL is written for all of them.
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
      }
    };
    // The delete statement matches on id only, so all other fields of the entity are ignored.
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all 37 columns, id included, and then matches the row by id through a 38th
        // placeholder. With OR REPLACE, if the new values would break a uniqueness constraint, the
        // conflicting other row is removed instead of the update failing.
        return "UPDATE OR REPLACE `user_info` SET `id` = ?,`login` = ?,`external_id` = ?,`created_at` = ?,`is_active` = ?,`web_url` = ?,`url` = ?,`thumbnail_url` = ?,`thumbnail_x2_url` = ?,`photo_large_url` = ?,`full_name` = ?,`full_name_short` = ?,`birth_date` = ?,`main_alias` = ?,`about_me` = ?,`education` = ?,`hobby` = ?,`work_experience` = ?,`region` = ?,`subdivision_title` = ?,`room_location` = ?,`position` = ?,`exp_points` = ?,`exp_level` = ?,`is_followed_by_current_user` = ?,`user_role` = ?,`core_role` = ?,`favorite_quotations` = ?,`is_segment_a` = ?,`rights` = ?,`contactemail` = ?,`contactgoogle_talk` = ?,`contacticq` = ?,`contactphone_mobile` = ?,`contactphone_work` = ?,`contactskype` = ?,`contacttwitter` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Placeholders 1 to 37 mirror the insert binding exactly; only the trailing WHERE argument
        // is added.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLogin() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLogin());
        }
        if (value.getExternalId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExternalId());
        }
        final Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getActive() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getActive() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getWebUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWebUrl());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnailUrl());
        }
        if (value.getThumbnailX2Url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbnailX2Url());
        }
        if (value.getPhotoLargeUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhotoLargeUrl());
        }
        if (value.getFullName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFullName());
        }
        if (value.getFullNameShort() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFullNameShort());
        }
        final Long _tmp_2;
        _tmp_2 = DateConverter.dateToTimestamp(value.getBirthDate());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_2);
        }
        if (value.getMainAlias() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMainAlias());
        }
        if (value.getAboutMe() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAboutMe());
        }
        if (value.getEducation() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEducation());
        }
        if (value.getHobby() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getHobby());
        }
        if (value.getWorkExperience() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getWorkExperience());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRegion());
        }
        if (value.getSubdivisionTitle() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSubdivisionTitle());
        }
        if (value.getRoomLocation() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRoomLocation());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPosition());
        }
        if (value.getExpPoints() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getExpPoints());
        }
        if (value.getExpLevel() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getExpLevel());
        }
        final Integer _tmp_3;
        if (value.getFollowedByCurrentUser() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getFollowedByCurrentUser() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_3);
        }
        if (value.getRole() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRole());
        }
        if (value.getCoreRole() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getCoreRole());
        }
        final int _tmp_4;
        _tmp_4 = value.isFavoriteQuotations() ? 1 : 0;
        stmt.bindLong(28, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isSegmentA() ? 1 : 0;
        stmt.bindLong(29, _tmp_5);
        if (value.getRights() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRights());
        }
        // Contacts are flattened exactly as in the insert, so an all-null contacts object also
        // clears the seven columns here.
        final UserContactsEntity _tmpContact = value.getContacts();
        if (_tmpContact != null) {
          if (_tmpContact.getEmail() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpContact.getEmail());
          }
          if (_tmpContact.getGoogleTalk() == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpContact.getGoogleTalk());
          }
          if (_tmpContact.getIcq() == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpContact.getIcq());
          }
          if (_tmpContact.getPhoneMobile() == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmpContact.getPhoneMobile());
          }
          if (_tmpContact.getPhoneWork() == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpContact.getPhoneWork());
          }
          if (_tmpContact.getSkype() == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpContact.getSkype());
          }
          if (_tmpContact.getTwitter() == null) {
            stmt.bindNull(37);
          } else {
            stmt.bindString(37, _tmpContact.getTwitter());
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
        }
        // Placeholder 38 is the WHERE id and takes the same id as placeholder 1, so the row keeps
        // its key and this update can't move an entity to another id. A null id matches no row,
        // since `id = NULL` is never true.
        if (value.getId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getId());
        }
      }
    };
  }

  /**
   * Inserts or replaces one user inside a transaction and returns the row id reported by the
   * insertion adapter for the written row.
   */
  @Override
  public long add(final UserEntity user) {
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfUserEntity.insertAndReturnId(user);
      // Marking success before endTransaction makes the work commit. If the insert throws, this
      // line is skipped and endTransaction in finally rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so either every user is stored or, if one insert
   * throws, none is. The adapter returns one id per user, e.g. three users give a list of three
   * ids.
   */
  @Override
  public List<Long> addAll(final List<UserEntity> users) {
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfUserEntity.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals the user's id. An unknown or null id deletes nothing and
   * raises no error from this method.
   */
  @Override
  public void remove(final UserEntity user) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row that has the user's id. When no row has that id, nothing is
   * written, unlike add, which would insert one.
   */
  @Override
  public void update(final UserEntity user) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update to each user in the list within one transaction, so a failure part way
   * through also rolls back the updates already made for earlier users.
   */
  @Override
  public void updateAll(final List<UserEntity> users) {
    __db.beginTransaction();
    try {
      __updateAdapterOfUserEntity.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up the user whose external_id equals the argument and returns null when no row matches.
   * If several rows share the external id, only the first row the cursor returns is used.
   */
  @Override
  public UserEntity getCurrentUser(final String currentUserExternalId) {
    final String _sql = "SELECT * FROM user_info WHERE external_id = ?";
    // The query object is acquired with one argument slot, and the release call in the finally
    // block hands it back, so it must not be touched after the method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and `external_id = NULL` matches no row, so in that case the
    // method returns null.
    if (currentUserExternalId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentUserExternalId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any value is read.
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column, so a
      // schema mismatch shows up at the first query rather than as a wrong value.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLogin = _cursor.getColumnIndexOrThrow("login");
      final int _cursorIndexOfExternalId = _cursor.getColumnIndexOrThrow("external_id");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfWebUrl = _cursor.getColumnIndexOrThrow("web_url");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("thumbnail_url");
      final int _cursorIndexOfThumbnailX2Url = _cursor.getColumnIndexOrThrow("thumbnail_x2_url");
      final int _cursorIndexOfPhotoLargeUrl = _cursor.getColumnIndexOrThrow("photo_large_url");
      final int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
      final int _cursorIndexOfFullNameShort = _cursor.getColumnIndexOrThrow("full_name_short");
      final int _cursorIndexOfBirthDate = _cursor.getColumnIndexOrThrow("birth_date");
      final int _cursorIndexOfMainAlias = _cursor.getColumnIndexOrThrow("main_alias");
      final int _cursorIndexOfAboutMe = _cursor.getColumnIndexOrThrow("about_me");
      final int _cursorIndexOfEducation = _cursor.getColumnIndexOrThrow("education");
      final int _cursorIndexOfHobby = _cursor.getColumnIndexOrThrow("hobby");
      final int _cursorIndexOfWorkExperience = _cursor.getColumnIndexOrThrow("work_experience");
      final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("region");
      final int _cursorIndexOfSubdivisionTitle = _cursor.getColumnIndexOrThrow("subdivision_title");
      final int _cursorIndexOfRoomLocation = _cursor.getColumnIndexOrThrow("room_location");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfExpPoints = _cursor.getColumnIndexOrThrow("exp_points");
      final int _cursorIndexOfExpLevel = _cursor.getColumnIndexOrThrow("exp_level");
      final int _cursorIndexOfFollowedByCurrentUser = _cursor.getColumnIndexOrThrow("is_followed_by_current_user");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("user_role");
      final int _cursorIndexOfCoreRole = _cursor.getColumnIndexOrThrow("core_role");
      final int _cursorIndexOfFavoriteQuotations = _cursor.getColumnIndexOrThrow("favorite_quotations");
      final int _cursorIndexOfIsSegmentA = _cursor.getColumnIndexOrThrow("is_segment_a");
      final int _cursorIndexOfRights = _cursor.getColumnIndexOrThrow("rights");
      final int _cursorIndexOfContactEmail = _cursor.getColumnIndexOrThrow("contactemail");
      final int _cursorIndexOfContactGoogleTalk = _cursor.getColumnIndexOrThrow("contactgoogle_talk");
      final int _cursorIndexOfContactIcq = _cursor.getColumnIndexOrThrow("contacticq");
      final int _cursorIndexOfContactPhoneMobile = _cursor.getColumnIndexOrThrow("contactphone_mobile");
      final int _cursorIndexOfContactPhoneWork = _cursor.getColumnIndexOrThrow("contactphone_work");
      final int _cursorIndexOfContactSkype = _cursor.getColumnIndexOrThrow("contactskype");
      final int _cursorIndexOfContactTwitter = _cursor.getColumnIndexOrThrow("contacttwitter");
      final UserEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        // Embedded contacts stay null when all of their columns are null
        final UserContactsEntity _tmpContacts;
        if (!(_cursor.isNull(_cursorIndexOfContactEmail) && _cursor.isNull(_cursorIndexOfContactGoogleTalk) && _cursor.isNull(_cursorIndexOfContactIcq) && _cursor.isNull(_cursorIndexOfContactPhoneMobile) && _cursor.isNull(_cursorIndexOfContactPhoneWork) && _cursor.isNull(_cursorIndexOfContactSkype) && _cursor.isNull(_cursorIndexOfContactTwitter))) {
          _tmpContacts = new UserContactsEntity();
          _tmpContacts.setEmail(_cursor.getString(_cursorIndexOfContactEmail));
          _tmpContacts.setGoogleTalk(_cursor.getString(_cursorIndexOfContactGoogleTalk));
          _tmpContacts.setIcq(_cursor.getString(_cursorIndexOfContactIcq));
          _tmpContacts.setPhoneMobile(_cursor.getString(_cursorIndexOfContactPhoneMobile));
          _tmpContacts.setPhoneWork(_cursor.getString(_cursorIndexOfContactPhoneWork));
          _tmpContacts.setSkype(_cursor.getString(_cursorIndexOfContactSkype));
          _tmpContacts.setTwitter(_cursor.getString(_cursorIndexOfContactTwitter));
        }  else  {
          _tmpContacts = null;
        }
        // The entity is created empty and then filled through its setters, one column at a time.
        _result = new UserEntity();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setLogin(_cursor.getString(_cursorIndexOfLogin));
        _result.setExternalId(_cursor.getString(_cursorIndexOfExternalId));
        final Date _tmpCreatedAt;
        final Long _tmp;
        // created_at is read as a Long only when it isn't NULL, so absence survives as null. The
        // converter then turns the nullable Long back into a Date.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = DateConverter.fromTimestamp(_tmp);
        _result.setCreatedAt(_tmpCreatedAt);
        final Boolean _tmpIsActive;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        }
        // Reverses the write mapping: NULL gives null, 0 gives false, and any other integer gives
        // true, e.g. 1 and 5 both read as true.
        _tmpIsActive = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setActive(_tmpIsActive);
        _result.setWebUrl(_cursor.getString(_cursorIndexOfWebUrl));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
        _result.setThumbnailX2Url(_cursor.getString(_cursorIndexOfThumbnailX2Url));
        _result.setPhotoLargeUrl(_cursor.getString(_cursorIndexOfPhotoLargeUrl));
        _result.setFullName(_cursor.getString(_cursorIndexOfFullName));
        _result.setFullNameShort(_cursor.getString(_cursorIndexOfFullNameShort));
        final Date _tmpBirthDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBirthDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfBirthDate);
        }
        _tmpBirthDate = DateConverter.fromTimestamp(_tmp_2);
        _result.setBirthDate(_tmpBirthDate);
        _result.setMainAlias(_cursor.getString(_cursorIndexOfMainAlias));
        _result.setAboutMe(_cursor.getString(_cursorIndexOfAboutMe));
        _result.setEducation(_cursor.getString(_cursorIndexOfEducation));
        _result.setHobby(_cursor.getString(_cursorIndexOfHobby));
        _result.setWorkExperience(_cursor.getString(_cursorIndexOfWorkExperience));
        _result.setRegion(_cursor.getString(_cursorIndexOfRegion));
        _result.setSubdivisionTitle(_cursor.getString(_cursorIndexOfSubdivisionTitle));
        _result.setRoomLocation(_cursor.getString(_cursorIndexOfRoomLocation));
        _result.setPosition(_cursor.getString(_cursorIndexOfPosition));
        final Integer _tmpExpPoints;
        // exp_points stays null when the column is NULL instead of becoming 0; exp_level below
        // follows the same rule.
        if (_cursor.isNull(_cursorIndexOfExpPoints)) {
          _tmpExpPoints = null;
        } else {
          _tmpExpPoints = _cursor.getInt(_cursorIndexOfExpPoints);
        }
        _result.setExpPoints(_tmpExpPoints);
        final Integer _tmpExpLevel;
        if (_cursor.isNull(_cursorIndexOfExpLevel)) {
          _tmpExpLevel = null;
        } else {
          _tmpExpLevel = _cursor.getInt(_cursorIndexOfExpLevel);
        }
        _result.setExpLevel(_tmpExpLevel);
        final Boolean _tmpFollowedByCurrentUser;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFollowedByCurrentUser)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfFollowedByCurrentUser);
        }
        _tmpFollowedByCurrentUser = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setFollowedByCurrentUser(_tmpFollowedByCurrentUser);
        _result.setRole(_cursor.getString(_cursorIndexOfRole));
        _result.setCoreRole(_cursor.getString(_cursorIndexOfCoreRole));
        final boolean _tmpFavoriteQuotations;
        // The primitive flags are read without a NULL check, and any non-zero value counts as
        // true.
        _tmpFavoriteQuotations = _cursor.getInt(_cursorIndexOfFavoriteQuotations) != 0;
        _result.setFavoriteQuotations(_tmpFavoriteQuotations);
        final boolean _tmpIsSegmentA;
        _tmpIsSegmentA = _cursor.getInt(_cursorIndexOfIsSegmentA) != 0;
        _result.setSegmentA(_tmpIsSegmentA);
        _result.setRights(_cursor.getString(_cursorIndexOfRights));
        // Contacts are attached last, either built from the seven columns or left null by the
        // check above.
        _result.setContacts(_tmpContacts);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the query object are released in finally, so they are freed both when the
      // method returns and when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
