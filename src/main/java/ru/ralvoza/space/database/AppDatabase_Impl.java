/*
 * Room database implementation behind AppDatabase: it tells the SQLite layer how to create the
 * schema, how to check the schema after migrations, and what to do each time the file is opened.
 * The base class calls createOpenHelper and createInvalidationTracker while it sets itself up.
 * Each DAO getter then lazily builds one DAO instance, passing this object so the DAO can reach
 * the open helper and the invalidation tracker. The same 13 table names appear in createAllTables,
 * dropAllTables, validateMigration, createInvalidationTracker and clearAllTables, so adding or
 * renaming a table means editing every one of those places together.
 */
package ru.ralvoza.space.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import ru.ralvoza.space.database.dao.AuthorDao;
import ru.ralvoza.space.database.dao.AuthorDao_Impl;
import ru.ralvoza.space.database.dao.ImageDao;
import ru.ralvoza.space.database.dao.ImageDao_Impl;
import ru.ralvoza.space.database.dao.ModerationMessageDao;
import ru.ralvoza.space.database.dao.ModerationMessageDao_Impl;
import ru.ralvoza.space.database.dao.PublicationDao;
import ru.ralvoza.space.database.dao.PublicationDao_Impl;
import ru.ralvoza.space.database.dao.PushDao;
import ru.ralvoza.space.database.dao.PushDao_Impl;
import ru.ralvoza.space.database.dao.QuotationChartDao;
import ru.ralvoza.space.database.dao.QuotationChartDao_Impl;
import ru.ralvoza.space.database.dao.QuotationDao;
import ru.ralvoza.space.database.dao.QuotationDao_Impl;
import ru.ralvoza.space.database.dao.QuotationInWidgetDao;
import ru.ralvoza.space.database.dao.QuotationInWidgetDao_Impl;
import ru.ralvoza.space.database.dao.RepostInAnswerDao;
import ru.ralvoza.space.database.dao.RepostInAnswerDao_Impl;
import ru.ralvoza.space.database.dao.SaleInfoDao;
import ru.ralvoza.space.database.dao.SaleInfoDao_Impl;
import ru.ralvoza.space.database.dao.UserDao;
import ru.ralvoza.space.database.dao.UserDao_Impl;
import ru.ralvoza.space.database.dao.UserMinDataDao;
import ru.ralvoza.space.database.dao.UserMinDataDao_Impl;
import ru.ralvoza.space.database.dao.WidgetDao;
import ru.ralvoza.space.database.dao.WidgetDao_Impl;

/**
 * Concrete AppDatabase that owns the schema definition and caches one DAO per type; the DAO getter
 * names come from the abstract methods it overrides, so their mixed userDao/getQuotationDao naming
 * must stay as declared.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each volatile DAO field starts null and is filled once by its getter under the instance lock;
   * volatile lets the lock-free fast path in the getter see a fully constructed DAO written by
   * another thread.
   */
  private volatile UserDao _userDao;

  private volatile UserMinDataDao _userMinDataDao;

  private volatile ImageDao _imageDao;

  private volatile PushDao _pushDao;

  private volatile ModerationMessageDao _moderationMessageDao;

  private volatile QuotationDao _quotationDao;

  private volatile WidgetDao _widgetDao;

  private volatile QuotationInWidgetDao _quotationInWidgetDao;

  private volatile PublicationDao _publicationDao;

  private volatile RepostInAnswerDao _repostInAnswerDao;

  private volatile AuthorDao _authorDao;

  private volatile SaleInfoDao _saleInfoDao;

  private volatile QuotationChartDao _quotationChartDao;

  /**
   * Called by the base class when it is set up; the helper it returns is the one getOpenHelper
   * hands back later, including in clearAllTables.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number passed to the delegate is the schema version; an existing file with a lower
    // version goes through the configured migrations and then validateMigration, so raising it
    // without a matching migration makes opening fail or fall back to whatever the configuration
    // allows.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Runs only when the file has no schema yet; it creates the 13 data tables, their indexes
      // and the bookkeeping table in an order where each referenced table appears before the table
      // that points at it.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key is TEXT NOT NULL, so rows are found by a string id supplied by the caller rather
        // than by an auto-assigned number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_min_data` (`id` TEXT NOT NULL, `user_name` TEXT, `avatar_url` TEXT, `role` TEXT, `core_role` TEXT, `profile_settings_visible` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The single-column TEXT primary key is the parent key that user_images.owner_id points
        // at, so deleting a user_info row cascades to that user's images once foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`id` TEXT NOT NULL, `login` TEXT, `external_id` TEXT, `created_at` INTEGER, `is_active` INTEGER, `web_url` TEXT, `url` TEXT, `thumbnail_url` TEXT, `thumbnail_x2_url` TEXT, `photo_large_url` TEXT, `full_name` TEXT, `full_name_short` TEXT, `birth_date` INTEGER, `main_alias` TEXT, `about_me` TEXT, `education` TEXT, `hobby` TEXT, `work_experience` TEXT, `region` TEXT, `subdivision_title` TEXT, `room_location` TEXT, `position` TEXT, `exp_points` INTEGER, `exp_level` INTEGER, `is_followed_by_current_user` INTEGER, `user_role` TEXT, `core_role` TEXT, `favorite_quotations` INTEGER NOT NULL, `is_segment_a` INTEGER NOT NULL, `rights` TEXT, `contactemail` TEXT, `contactgoogle_talk` TEXT, `contacticq` TEXT, `contactphone_mobile` TEXT, `contactphone_work` TEXT, `contactskype` TEXT, `contacttwitter` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after deletes;
        // owner_id may be NULL, and a NULL owner is not checked against user_info.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_id` TEXT, `image_name` TEXT, `image_url` TEXT, FOREIGN KEY(`owner_id`) REFERENCES `user_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The owner_id index lets the cascade from user_info, and lookups by owner, avoid scanning
        // the whole image table.
        _db.execSQL("CREATE  INDEX `index_user_images_owner_id` ON `user_images` (`owner_id`)");
        // Parent table for moderation_messages; the NOT NULL integer columns such as viewed and
        // showcase_grouping must always get a value on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pushes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message` TEXT, `receive_date` INTEGER, `message_id` TEXT, `comments_id` TEXT, `push_type` TEXT, `viewed` INTEGER NOT NULL, `showcase_product_id` TEXT, `showcase_category` TEXT, `showcase_tag` TEXT, `showcase_grouping` INTEGER NOT NULL, `moderating_message_id` TEXT, `fb_internal_push_id` TEXT, `google_message_id` TEXT)");
        // ON DELETE CASCADE ties each moderation message to its push: deleting push 5 also deletes
        // the message whose push_id is 5, and through reposts_in_answers.answer_id the reposts
        // linked to that message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `moderation_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `push_id` INTEGER NOT NULL, `author_name` TEXT, `author_img_url` TEXT, `publication_date` INTEGER NOT NULL, `message` TEXT, `is_comment` INTEGER NOT NULL, `answer_author_name` TEXT, `answer_author_img_url` TEXT, `answer_message` TEXT, FOREIGN KEY(`push_id`) REFERENCES `pushes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The UNIQUE index allows at most one moderation message per push; inserting a second row
        // with push_id 5 fails with a constraint error.
        _db.execSQL("CREATE UNIQUE INDEX `index_moderation_messages_push_id` ON `moderation_messages` (`push_id`)");
        // Keyed by the TEXT column key, which quotations_in_widgets.quotation_key references; the
        // additional* columns are flat fields stored next to the main ones in the same row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quotations` (`key` TEXT NOT NULL, `key_new_format` TEXT, `portfolio_sum` TEXT, `portfolio_currency` TEXT, `portfolio_income` TEXT, `portfolio_rate` TEXT, `name` TEXT, `ticker` TEXT, `issuer` TEXT, `isin` TEXT, `currency` TEXT, `price` TEXT, `change_in_currency` TEXT, `change_in_percent` TEXT, `favorite` INTEGER NOT NULL, `portfolio` INTEGER NOT NULL, `currency_symbol` TEXT, `portfolio_currency_symbol` TEXT, `has_posts` INTEGER NOT NULL, `last_update_time` INTEGER, `type` TEXT, `portfolio_ticker` TEXT, `portfolio_cp_ids` TEXT, `portfolio_date` INTEGER, `outdated` INTEGER NOT NULL, `additionalyld_ytm_mid` TEXT, `additionalyld_to_worst` TEXT, `additionalmaturity` INTEGER, `additionalnext_cpn_date` INTEGER, `additionalint_acc` TEXT, `additionalcpn` TEXT, `additionalmin_piece` TEXT, `additionalcpn_freq` TEXT, `additionaldur_adj_mid` TEXT, `additionalpx_ask` TEXT, `additionalpx_bid` TEXT, `additionalrtg_composite` TEXT, `additionalcrncy` TEXT, `additionallast_price` TEXT, PRIMARY KEY(`key`))");
        // The widget id is declared as a plain INTEGER primary key with no AUTOINCREMENT, so it is
        // the value that quotations_in_widgets.widget_id must match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `android_widgets` (`id` INTEGER NOT NULL, `widget_type` TEXT, `widget_provider_class_name` TEXT, `widget_width` INTEGER NOT NULL, `widget_height` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Link table between quotations and widgets; with NO ACTION on both keys, deleting a
        // quotation or widget that a link row still references fails at the end of the statement
        // while foreign keys are enforced, so link rows have to be removed first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quotations_in_widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quotation_key` TEXT, `widget_id` INTEGER NOT NULL, FOREIGN KEY(`quotation_key`) REFERENCES `quotations`(`key`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`widget_id`) REFERENCES `android_widgets`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Separate indexes on id, quotation_key and widget_id; validateMigration expects all three
        // by these exact names.
        _db.execSQL("CREATE  INDEX `index_quotations_in_widgets_id` ON `quotations_in_widgets` (`id`)");
        _db.execSQL("CREATE  INDEX `index_quotations_in_widgets_quotation_key` ON `quotations_in_widgets` (`quotation_key`)");
        _db.execSQL("CREATE  INDEX `index_quotations_in_widgets_widget_id` ON `quotations_in_widgets` (`widget_id`)");
        // id is an INTEGER PRIMARY KEY without NOT NULL, so in SQLite it aliases the rowid and an
        // insert with a NULL id gets the next rowid assigned instead of storing NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `publications` (`id` INTEGER, `created_at` INTEGER, `message_type` TEXT, `author_id` TEXT, `title` TEXT, `body_html` TEXT, `view_count` INTEGER, `private` INTEGER, PRIMARY KEY(`id`))");
        // Links a moderation message (answer_id) to a publication (repost_id): removing the
        // message cascades to its links, while removing a publication still linked here is blocked
        // by NO ACTION.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reposts_in_answers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `answer_id` INTEGER NOT NULL, `repost_id` INTEGER NOT NULL, FOREIGN KEY(`repost_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`answer_id`) REFERENCES `moderation_messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The three index names here must match the Index entries built for reposts_in_answers in
        // validateMigration.
        _db.execSQL("CREATE  INDEX `index_reposts_in_answers_id` ON `reposts_in_answers` (`id`)");
        _db.execSQL("CREATE  INDEX `index_reposts_in_answers_repost_id` ON `reposts_in_answers` (`repost_id`)");
        _db.execSQL("CREATE  INDEX `index_reposts_in_answers_answer_id` ON `reposts_in_answers` (`answer_id`)");
        // Standalone table with a caller-supplied TEXT key and no foreign keys in or out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `authors` (`id` TEXT NOT NULL, `full_name` TEXT, `title` TEXT, `url_photo` TEXT, `url_photo_x2` TEXT, `main_alias` TEXT, PRIMARY KEY(`id`))");
        // Standalone table with an AUTOINCREMENT id; user_id is plain TEXT with no foreign key to
        // user_info.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sale_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `client_name` TEXT, `entity_state` TEXT, `entity_status` TEXT, `category` TEXT, `owner_type` TEXT, `owner_name` TEXT)");
        // Keyed by a TEXT id supplied by the caller; chart holds its content as TEXT and
        // saving_date as an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quotation_charts` (`id` TEXT NOT NULL, `ticker` TEXT, `period` TEXT, `quotation_type` TEXT, `saving_date` INTEGER, `chart` TEXT, PRIMARY KEY(`id`))");
        // Bookkeeping table Room reads on every open to compare the stored schema hash with the
        // one this class expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row; the stored string is the same
        // text passed as the first hash to RoomOpenHelper, so a later open of this file matches it
        // and skips the mismatch error.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"26e8e570823ffaad287cfe3804bcc32e\")");
      }

      // Drops the 13 data tables but leaves room_master_table in place; Room uses it when a
      // destructive fallback rebuilds the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_min_data`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `user_images`");
        _db.execSQL("DROP TABLE IF EXISTS `pushes`");
        _db.execSQL("DROP TABLE IF EXISTS `moderation_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `quotations`");
        _db.execSQL("DROP TABLE IF EXISTS `android_widgets`");
        _db.execSQL("DROP TABLE IF EXISTS `quotations_in_widgets`");
        _db.execSQL("DROP TABLE IF EXISTS `publications`");
        _db.execSQL("DROP TABLE IF EXISTS `reposts_in_answers`");
        _db.execSQL("DROP TABLE IF EXISTS `authors`");
        _db.execSQL("DROP TABLE IF EXISTS `sale_info`");
        _db.execSQL("DROP TABLE IF EXISTS `quotation_charts`");
      }

      // Runs after createAllTables for a new file; it forwards the event to each callback
      // registered on the builder, in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder had no callbacks, so the loop is skipped instead of
        // failing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, new file or existing, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database on the base class so later work through it uses this
        // connection.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change-tracking state in the database before any callback or DAO query can
        // run, so observers of the 13 tables see later writes.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, when the schema, foreign keys and tracker are all ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations have updated an older file; for each table it builds the expected
      // shape, reads the real shape from the file and throws IllegalStateException on the first
      // difference, which stops the database from opening.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count, 6 here; the map is keyed by column name, so
        // the order of the put calls does not matter.
        final HashMap<String, TableInfo.Column> _columnsUserMinData = new HashMap<String, TableInfo.Column>(6);
        // The arguments are name, declared type, not-null flag and primary-key position; 1 marks
        // the first and only key column, 0 means the column is not part of the key.
        _columnsUserMinData.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUserMinData.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsUserMinData.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsUserMinData.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        _columnsUserMinData.put("core_role", new TableInfo.Column("core_role", "TEXT", false, 0));
        // true here mirrors INTEGER NOT NULL in the DDL; a migration that added this column as
        // nullable would fail the comparison.
        _columnsUserMinData.put("profile_settings_visible", new TableInfo.Column("profile_settings_visible", "INTEGER", true, 0));
        // Empty sets state that the table must have no foreign keys and no indexes; an extra index
        // added by a migration would count as a difference.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserMinData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserMinData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserMinData = new TableInfo("user_min_data", _columnsUserMinData, _foreignKeysUserMinData, _indicesUserMinData);
        // TableInfo.read takes the live definition of the named table from the open file; a
        // missing table comes back with no columns and so does not match.
        final TableInfo _existingUserMinData = TableInfo.read(_db, "user_min_data");
        // equals compares the table name and the column, foreign key and index descriptions; it
        // does not compare row data.
        if (! _infoUserMinData.equals(_existingUserMinData)) {
          // The message prints both expected and found descriptions so a failing migration can be
          // diagnosed from the log alone.
          throw new IllegalStateException("Migration didn't properly handle user_min_data(ru.ralvoza.space.database.entitiy.UserMinDataEntity).\n"
                  + " Expected:\n" + _infoUserMinData + "\n"
                  + " Found:\n" + _existingUserMinData);
        }
        // 37 entries, one per column of user_info in the DDL above.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(37);
        _columnsUserInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUserInfo.put("login", new TableInfo.Column("login", "TEXT", false, 0));
        _columnsUserInfo.put("external_id", new TableInfo.Column("external_id", "TEXT", false, 0));
        _columnsUserInfo.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
        _columnsUserInfo.put("is_active", new TableInfo.Column("is_active", "INTEGER", false, 0));
        _columnsUserInfo.put("web_url", new TableInfo.Column("web_url", "TEXT", false, 0));
        _columnsUserInfo.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsUserInfo.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0));
        _columnsUserInfo.put("thumbnail_x2_url", new TableInfo.Column("thumbnail_x2_url", "TEXT", false, 0));
        _columnsUserInfo.put("photo_large_url", new TableInfo.Column("photo_large_url", "TEXT", false, 0));
        _columnsUserInfo.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0));
        _columnsUserInfo.put("full_name_short", new TableInfo.Column("full_name_short", "TEXT", false, 0));
        _columnsUserInfo.put("birth_date", new TableInfo.Column("birth_date", "INTEGER", false, 0));
        _columnsUserInfo.put("main_alias", new TableInfo.Column("main_alias", "TEXT", false, 0));
        _columnsUserInfo.put("about_me", new TableInfo.Column("about_me", "TEXT", false, 0));
        _columnsUserInfo.put("education", new TableInfo.Column("education", "TEXT", false, 0));
        _columnsUserInfo.put("hobby", new TableInfo.Column("hobby", "TEXT", false, 0));
        _columnsUserInfo.put("work_experience", new TableInfo.Column("work_experience", "TEXT", false, 0));
        _columnsUserInfo.put("region", new TableInfo.Column("region", "TEXT", false, 0));
        _columnsUserInfo.put("subdivision_title", new TableInfo.Column("subdivision_title", "TEXT", false, 0));
        _columnsUserInfo.put("room_location", new TableInfo.Column("room_location", "TEXT", false, 0));
        _columnsUserInfo.put("position", new TableInfo.Column("position", "TEXT", false, 0));
        _columnsUserInfo.put("exp_points", new TableInfo.Column("exp_points", "INTEGER", false, 0));
        _columnsUserInfo.put("exp_level", new TableInfo.Column("exp_level", "INTEGER", false, 0));
        _columnsUserInfo.put("is_followed_by_current_user", new TableInfo.Column("is_followed_by_current_user", "INTEGER", false, 0));
        _columnsUserInfo.put("user_role", new TableInfo.Column("user_role", "TEXT", false, 0));
        _columnsUserInfo.put("core_role", new TableInfo.Column("core_role", "TEXT", false, 0));
        // favorite_quotations and is_segment_a are the only not-null columns besides the key,
        // matching INTEGER NOT NULL in the DDL.
        _columnsUserInfo.put("favorite_quotations", new TableInfo.Column("favorite_quotations", "INTEGER", true, 0));
        _columnsUserInfo.put("is_segment_a", new TableInfo.Column("is_segment_a", "INTEGER", true, 0));
        _columnsUserInfo.put("rights", new TableInfo.Column("rights", "TEXT", false, 0));
        _columnsUserInfo.put("contactemail", new TableInfo.Column("contactemail", "TEXT", false, 0));
        _columnsUserInfo.put("contactgoogle_talk", new TableInfo.Column("contactgoogle_talk", "TEXT", false, 0));
        _columnsUserInfo.put("contacticq", new TableInfo.Column("contacticq", "TEXT", false, 0));
        _columnsUserInfo.put("contactphone_mobile", new TableInfo.Column("contactphone_mobile", "TEXT", false, 0));
        _columnsUserInfo.put("contactphone_work", new TableInfo.Column("contactphone_work", "TEXT", false, 0));
        _columnsUserInfo.put("contactskype", new TableInfo.Column("contactskype", "TEXT", false, 0));
        _columnsUserInfo.put("contacttwitter", new TableInfo.Column("contacttwitter", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          throw new IllegalStateException("Migration didn't properly handle user_info(ru.ralvoza.space.database.entitiy.UserEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUserImages = new HashMap<String, TableInfo.Column>(4);
        // An AUTOINCREMENT key is reported as INTEGER, not null and primary-key position 1, which
        // is what this entry expects.
        _columnsUserImages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserImages.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0));
        _columnsUserImages.put("image_name", new TableInfo.Column("image_name", "TEXT", false, 0));
        _columnsUserImages.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserImages = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are parent table, ON DELETE action, ON UPDATE action, local columns and
        // parent columns, so CASCADE comes before NO ACTION here even though the DDL lists ON
        // UPDATE first.
        _foreignKeysUserImages.add(new TableInfo.ForeignKey("user_info", "CASCADE", "NO ACTION", Arrays.asList("owner_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserImages = new HashSet<TableInfo.Index>(1);
        // The arguments are index name, uniqueness and columns; false matches the plain CREATE
        // INDEX on owner_id.
        _indicesUserImages.add(new TableInfo.Index("index_user_images_owner_id", false, Arrays.asList("owner_id")));
        final TableInfo _infoUserImages = new TableInfo("user_images", _columnsUserImages, _foreignKeysUserImages, _indicesUserImages);
        final TableInfo _existingUserImages = TableInfo.read(_db, "user_images");
        if (! _infoUserImages.equals(_existingUserImages)) {
          throw new IllegalStateException("Migration didn't properly handle user_images(ru.ralvoza.space.database.entitiy.ImageEntity).\n"
                  + " Expected:\n" + _infoUserImages + "\n"
                  + " Found:\n" + _existingUserImages);
        }
        // 14 columns, with no foreign keys or indexes of its own; moderation_messages is the table
        // that points at it.
        final HashMap<String, TableInfo.Column> _columnsPushes = new HashMap<String, TableInfo.Column>(14);
        _columnsPushes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPushes.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsPushes.put("receive_date", new TableInfo.Column("receive_date", "INTEGER", false, 0));
        _columnsPushes.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0));
        _columnsPushes.put("comments_id", new TableInfo.Column("comments_id", "TEXT", false, 0));
        _columnsPushes.put("push_type", new TableInfo.Column("push_type", "TEXT", false, 0));
        _columnsPushes.put("viewed", new TableInfo.Column("viewed", "INTEGER", true, 0));
        _columnsPushes.put("showcase_product_id", new TableInfo.Column("showcase_product_id", "TEXT", false, 0));
        _columnsPushes.put("showcase_category", new TableInfo.Column("showcase_category", "TEXT", false, 0));
        _columnsPushes.put("showcase_tag", new TableInfo.Column("showcase_tag", "TEXT", false, 0));
        _columnsPushes.put("showcase_grouping", new TableInfo.Column("showcase_grouping", "INTEGER", true, 0));
        _columnsPushes.put("moderating_message_id", new TableInfo.Column("moderating_message_id", "TEXT", false, 0));
        _columnsPushes.put("fb_internal_push_id", new TableInfo.Column("fb_internal_push_id", "TEXT", false, 0));
        _columnsPushes.put("google_message_id", new TableInfo.Column("google_message_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushes = new TableInfo("pushes", _columnsPushes, _foreignKeysPushes, _indicesPushes);
        final TableInfo _existingPushes = TableInfo.read(_db, "pushes");
        if (! _infoPushes.equals(_existingPushes)) {
          throw new IllegalStateException("Migration didn't properly handle pushes(ru.ralvoza.space.database.entitiy.PushEntity).\n"
                  + " Expected:\n" + _infoPushes + "\n"
                  + " Found:\n" + _existingPushes);
        }
        // 10 columns; push_id, publication_date and is_comment are the not-null ones besides the
        // key.
        final HashMap<String, TableInfo.Column> _columnsModerationMessages = new HashMap<String, TableInfo.Column>(10);
        _columnsModerationMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsModerationMessages.put("push_id", new TableInfo.Column("push_id", "INTEGER", true, 0));
        _columnsModerationMessages.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0));
        _columnsModerationMessages.put("author_img_url", new TableInfo.Column("author_img_url", "TEXT", false, 0));
        _columnsModerationMessages.put("publication_date", new TableInfo.Column("publication_date", "INTEGER", true, 0));
        _columnsModerationMessages.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsModerationMessages.put("is_comment", new TableInfo.Column("is_comment", "INTEGER", true, 0));
        _columnsModerationMessages.put("answer_author_name", new TableInfo.Column("answer_author_name", "TEXT", false, 0));
        _columnsModerationMessages.put("answer_author_img_url", new TableInfo.Column("answer_author_img_url", "TEXT", false, 0));
        _columnsModerationMessages.put("answer_message", new TableInfo.Column("answer_message", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModerationMessages = new HashSet<TableInfo.ForeignKey>(1);
        // Must say CASCADE on delete to match the DDL; a migration that recreated this table
        // without the cascade would be caught here.
        _foreignKeysModerationMessages.add(new TableInfo.ForeignKey("pushes", "CASCADE", "NO ACTION", Arrays.asList("push_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesModerationMessages = new HashSet<TableInfo.Index>(1);
        // true matches CREATE UNIQUE INDEX, so a migration that built a plain index on push_id
        // would fail validation.
        _indicesModerationMessages.add(new TableInfo.Index("index_moderation_messages_push_id", true, Arrays.asList("push_id")));
        final TableInfo _infoModerationMessages = new TableInfo("moderation_messages", _columnsModerationMessages, _foreignKeysModerationMessages, _indicesModerationMessages);
        final TableInfo _existingModerationMessages = TableInfo.read(_db, "moderation_messages");
        if (! _infoModerationMessages.equals(_existingModerationMessages)) {
          throw new IllegalStateException("Migration didn't properly handle moderation_messages(ru.ralvoza.space.database.entitiy.ModerationMessageEntity).\n"
                  + " Expected:\n" + _infoModerationMessages + "\n"
                  + " Found:\n" + _existingModerationMessages);
        }
        // 39 entries, matching the 39 columns of quotations, including the additional* group.
        final HashMap<String, TableInfo.Column> _columnsQuotations = new HashMap<String, TableInfo.Column>(39);
        _columnsQuotations.put("key", new TableInfo.Column("key", "TEXT", true, 1));
        _columnsQuotations.put("key_new_format", new TableInfo.Column("key_new_format", "TEXT", false, 0));
        _columnsQuotations.put("portfolio_sum", new TableInfo.Column("portfolio_sum", "TEXT", false, 0));
        _columnsQuotations.put("portfolio_currency", new TableInfo.Column("portfolio_currency", "TEXT", false, 0));
        _columnsQuotations.put("portfolio_income", new TableInfo.Column("portfolio_income", "TEXT", false, 0));
        _columnsQuotations.put("portfolio_rate", new TableInfo.Column("portfolio_rate", "TEXT", false, 0));
        _columnsQuotations.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsQuotations.put("ticker", new TableInfo.Column("ticker", "TEXT", false, 0));
        _columnsQuotations.put("issuer", new TableInfo.Column("issuer", "TEXT", false, 0));
        _columnsQuotations.put("isin", new TableInfo.Column("isin", "TEXT", false, 0));
        _columnsQuotations.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        _columnsQuotations.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsQuotations.put("change_in_currency", new TableInfo.Column("change_in_currency", "TEXT", false, 0));
        _columnsQuotations.put("change_in_percent", new TableInfo.Column("change_in_percent", "TEXT", false, 0));
        _columnsQuotations.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        _columnsQuotations.put("portfolio", new TableInfo.Column("portfolio", "INTEGER", true, 0));
        _columnsQuotations.put("currency_symbol", new TableInfo.Column("currency_symbol", "TEXT", false, 0));
        _columnsQuotations.put("portfolio_currency_symbol", new TableInfo.Column("portfolio_currency_symbol", "TEXT", false, 0));
        _columnsQuotations.put("has_posts", new TableInfo.Column("has_posts", "INTEGER", true, 0));
        _columnsQuotations.put("last_update_time", new TableInfo.Column("last_update_time", "INTEGER", false, 0));
        _columnsQuotations.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsQuotations.put("portfolio_ticker", new TableInfo.Column("portfolio_ticker", "TEXT", false, 0));
        _columnsQuotations.put("portfolio_cp_ids", new TableInfo.Column("portfolio_cp_ids", "TEXT", false, 0));
        _columnsQuotations.put("portfolio_date", new TableInfo.Column("portfolio_date", "INTEGER", false, 0));
        _columnsQuotations.put("outdated", new TableInfo.Column("outdated", "INTEGER", true, 0));
        _columnsQuotations.put("additionalyld_ytm_mid", new TableInfo.Column("additionalyld_ytm_mid", "TEXT", false, 0));
        _columnsQuotations.put("additionalyld_to_worst", new TableInfo.Column("additionalyld_to_worst", "TEXT", false, 0));
        _columnsQuotations.put("additionalmaturity", new TableInfo.Column("additionalmaturity", "INTEGER", false, 0));
        _columnsQuotations.put("additionalnext_cpn_date", new TableInfo.Column("additionalnext_cpn_date", "INTEGER", false, 0));
        _columnsQuotations.put("additionalint_acc", new TableInfo.Column("additionalint_acc", "TEXT", false, 0));
        _columnsQuotations.put("additionalcpn", new TableInfo.Column("additionalcpn", "TEXT", false, 0));
        _columnsQuotations.put("additionalmin_piece", new TableInfo.Column("additionalmin_piece", "TEXT", false, 0));
        _columnsQuotations.put("additionalcpn_freq", new TableInfo.Column("additionalcpn_freq", "TEXT", false, 0));
        _columnsQuotations.put("additionaldur_adj_mid", new TableInfo.Column("additionaldur_adj_mid", "TEXT", false, 0));
        _columnsQuotations.put("additionalpx_ask", new TableInfo.Column("additionalpx_ask", "TEXT", false, 0));
        _columnsQuotations.put("additionalpx_bid", new TableInfo.Column("additionalpx_bid", "TEXT", false, 0));
        _columnsQuotations.put("additionalrtg_composite", new TableInfo.Column("additionalrtg_composite", "TEXT", false, 0));
        _columnsQuotations.put("additionalcrncy", new TableInfo.Column("additionalcrncy", "TEXT", false, 0));
        _columnsQuotations.put("additionallast_price", new TableInfo.Column("additionallast_price", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuotations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuotations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuotations = new TableInfo("quotations", _columnsQuotations, _foreignKeysQuotations, _indicesQuotations);
        final TableInfo _existingQuotations = TableInfo.read(_db, "quotations");
        if (! _infoQuotations.equals(_existingQuotations)) {
          throw new IllegalStateException("Migration didn't properly handle quotations(ru.ralvoza.space.database.entitiy.QuotationEntity).\n"
                  + " Expected:\n" + _infoQuotations + "\n"
                  + " Found:\n" + _existingQuotations);
        }
        // 5 columns; id, widget_width and widget_height are the not-null ones.
        final HashMap<String, TableInfo.Column> _columnsAndroidWidgets = new HashMap<String, TableInfo.Column>(5);
        _columnsAndroidWidgets.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAndroidWidgets.put("widget_type", new TableInfo.Column("widget_type", "TEXT", false, 0));
        _columnsAndroidWidgets.put("widget_provider_class_name", new TableInfo.Column("widget_provider_class_name", "TEXT", false, 0));
        _columnsAndroidWidgets.put("widget_width", new TableInfo.Column("widget_width", "INTEGER", true, 0));
        _columnsAndroidWidgets.put("widget_height", new TableInfo.Column("widget_height", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAndroidWidgets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAndroidWidgets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAndroidWidgets = new TableInfo("android_widgets", _columnsAndroidWidgets, _foreignKeysAndroidWidgets, _indicesAndroidWidgets);
        final TableInfo _existingAndroidWidgets = TableInfo.read(_db, "android_widgets");
        if (! _infoAndroidWidgets.equals(_existingAndroidWidgets)) {
          throw new IllegalStateException("Migration didn't properly handle android_widgets(ru.ralvoza.space.database.entitiy.WidgetEntity).\n"
                  + " Expected:\n" + _infoAndroidWidgets + "\n"
                  + " Found:\n" + _existingAndroidWidgets);
        }
        // 3 columns; quotation_key may be NULL, widget_id may not.
        final HashMap<String, TableInfo.Column> _columnsQuotationsInWidgets = new HashMap<String, TableInfo.Column>(3);
        _columnsQuotationsInWidgets.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQuotationsInWidgets.put("quotation_key", new TableInfo.Column("quotation_key", "TEXT", false, 0));
        _columnsQuotationsInWidgets.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuotationsInWidgets = new HashSet<TableInfo.ForeignKey>(2);
        // Both foreign keys use NO ACTION for delete and update, matching the DDL, so deletes in
        // the parent tables are never cascaded into this table.
        _foreignKeysQuotationsInWidgets.add(new TableInfo.ForeignKey("quotations", "NO ACTION", "NO ACTION", Arrays.asList("quotation_key"), Arrays.asList("key")));
        _foreignKeysQuotationsInWidgets.add(new TableInfo.ForeignKey("android_widgets", "NO ACTION", "NO ACTION", Arrays.asList("widget_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesQuotationsInWidgets = new HashSet<TableInfo.Index>(3);
        _indicesQuotationsInWidgets.add(new TableInfo.Index("index_quotations_in_widgets_id", false, Arrays.asList("id")));
        _indicesQuotationsInWidgets.add(new TableInfo.Index("index_quotations_in_widgets_quotation_key", false, Arrays.asList("quotation_key")));
        _indicesQuotationsInWidgets.add(new TableInfo.Index("index_quotations_in_widgets_widget_id", false, Arrays.asList("widget_id")));
        final TableInfo _infoQuotationsInWidgets = new TableInfo("quotations_in_widgets", _columnsQuotationsInWidgets, _foreignKeysQuotationsInWidgets, _indicesQuotationsInWidgets);
        final TableInfo _existingQuotationsInWidgets = TableInfo.read(_db, "quotations_in_widgets");
        if (! _infoQuotationsInWidgets.equals(_existingQuotationsInWidgets)) {
          throw new IllegalStateException("Migration didn't properly handle quotations_in_widgets(ru.ralvoza.space.database.entitiy.QuotationsInWidgets).\n"
                  + " Expected:\n" + _infoQuotationsInWidgets + "\n"
                  + " Found:\n" + _existingQuotationsInWidgets);
        }
        final HashMap<String, TableInfo.Column> _columnsPublications = new HashMap<String, TableInfo.Column>(8);
        // The key is expected as nullable (false) because the DDL omits NOT NULL; expecting true
        // would fail against a table created by createAllTables.
        _columnsPublications.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPublications.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
        _columnsPublications.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0));
        _columnsPublications.put("author_id", new TableInfo.Column("author_id", "TEXT", false, 0));
        _columnsPublications.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPublications.put("body_html", new TableInfo.Column("body_html", "TEXT", false, 0));
        _columnsPublications.put("view_count", new TableInfo.Column("view_count", "INTEGER", false, 0));
        _columnsPublications.put("private", new TableInfo.Column("private", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublications = new TableInfo("publications", _columnsPublications, _foreignKeysPublications, _indicesPublications);
        final TableInfo _existingPublications = TableInfo.read(_db, "publications");
        if (! _infoPublications.equals(_existingPublications)) {
          throw new IllegalStateException("Migration didn't properly handle publications(ru.ralvoza.space.database.entitiy.PublicationEntity).\n"
                  + " Expected:\n" + _infoPublications + "\n"
                  + " Found:\n" + _existingPublications);
        }
        // All three columns are not null; answer_id and repost_id each carry their own foreign
        // key.
        final HashMap<String, TableInfo.Column> _columnsRepostsInAnswers = new HashMap<String, TableInfo.Column>(3);
        _columnsRepostsInAnswers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRepostsInAnswers.put("answer_id", new TableInfo.Column("answer_id", "INTEGER", true, 0));
        _columnsRepostsInAnswers.put("repost_id", new TableInfo.Column("repost_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRepostsInAnswers = new HashSet<TableInfo.ForeignKey>(2);
        // repost_id uses NO ACTION toward publications while answer_id below cascades from
        // moderation_messages, matching the two clauses in the DDL.
        _foreignKeysRepostsInAnswers.add(new TableInfo.ForeignKey("publications", "NO ACTION", "NO ACTION", Arrays.asList("repost_id"), Arrays.asList("id")));
        _foreignKeysRepostsInAnswers.add(new TableInfo.ForeignKey("moderation_messages", "CASCADE", "NO ACTION", Arrays.asList("answer_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRepostsInAnswers = new HashSet<TableInfo.Index>(3);
        _indicesRepostsInAnswers.add(new TableInfo.Index("index_reposts_in_answers_id", false, Arrays.asList("id")));
        _indicesRepostsInAnswers.add(new TableInfo.Index("index_reposts_in_answers_repost_id", false, Arrays.asList("repost_id")));
        _indicesRepostsInAnswers.add(new TableInfo.Index("index_reposts_in_answers_answer_id", false, Arrays.asList("answer_id")));
        final TableInfo _infoRepostsInAnswers = new TableInfo("reposts_in_answers", _columnsRepostsInAnswers, _foreignKeysRepostsInAnswers, _indicesRepostsInAnswers);
        final TableInfo _existingRepostsInAnswers = TableInfo.read(_db, "reposts_in_answers");
        if (! _infoRepostsInAnswers.equals(_existingRepostsInAnswers)) {
          throw new IllegalStateException("Migration didn't properly handle reposts_in_answers(ru.ralvoza.space.database.entitiy.RepostInAnswer).\n"
                  + " Expected:\n" + _infoRepostsInAnswers + "\n"
                  + " Found:\n" + _existingRepostsInAnswers);
        }
        // 6 columns with only the TEXT key not null.
        final HashMap<String, TableInfo.Column> _columnsAuthors = new HashMap<String, TableInfo.Column>(6);
        _columnsAuthors.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsAuthors.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0));
        _columnsAuthors.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAuthors.put("url_photo", new TableInfo.Column("url_photo", "TEXT", false, 0));
        _columnsAuthors.put("url_photo_x2", new TableInfo.Column("url_photo_x2", "TEXT", false, 0));
        _columnsAuthors.put("main_alias", new TableInfo.Column("main_alias", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthors = new TableInfo("authors", _columnsAuthors, _foreignKeysAuthors, _indicesAuthors);
        final TableInfo _existingAuthors = TableInfo.read(_db, "authors");
        if (! _infoAuthors.equals(_existingAuthors)) {
          throw new IllegalStateException("Migration didn't properly handle authors(ru.ralvoza.space.database.entitiy.AuthorEntity).\n"
                  + " Expected:\n" + _infoAuthors + "\n"
                  + " Found:\n" + _existingAuthors);
        }
        // 8 columns; only the AUTOINCREMENT id is not null.
        final HashMap<String, TableInfo.Column> _columnsSaleInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsSaleInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSaleInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsSaleInfo.put("client_name", new TableInfo.Column("client_name", "TEXT", false, 0));
        _columnsSaleInfo.put("entity_state", new TableInfo.Column("entity_state", "TEXT", false, 0));
        _columnsSaleInfo.put("entity_status", new TableInfo.Column("entity_status", "TEXT", false, 0));
        _columnsSaleInfo.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsSaleInfo.put("owner_type", new TableInfo.Column("owner_type", "TEXT", false, 0));
        _columnsSaleInfo.put("owner_name", new TableInfo.Column("owner_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaleInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaleInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaleInfo = new TableInfo("sale_info", _columnsSaleInfo, _foreignKeysSaleInfo, _indicesSaleInfo);
        final TableInfo _existingSaleInfo = TableInfo.read(_db, "sale_info");
        if (! _infoSaleInfo.equals(_existingSaleInfo)) {
          throw new IllegalStateException("Migration didn't properly handle sale_info(ru.ralvoza.space.database.entitiy.SaleInfoEntity).\n"
                  + " Expected:\n" + _infoSaleInfo + "\n"
                  + " Found:\n" + _existingSaleInfo);
        }
        // 6 columns with only the TEXT key not null; this is the last table checked, so returning
        // normally means all 13 tables matched.
        final HashMap<String, TableInfo.Column> _columnsQuotationCharts = new HashMap<String, TableInfo.Column>(6);
        _columnsQuotationCharts.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsQuotationCharts.put("ticker", new TableInfo.Column("ticker", "TEXT", false, 0));
        _columnsQuotationCharts.put("period", new TableInfo.Column("period", "TEXT", false, 0));
        _columnsQuotationCharts.put("quotation_type", new TableInfo.Column("quotation_type", "TEXT", false, 0));
        _columnsQuotationCharts.put("saving_date", new TableInfo.Column("saving_date", "INTEGER", false, 0));
        _columnsQuotationCharts.put("chart", new TableInfo.Column("chart", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuotationCharts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuotationCharts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuotationCharts = new TableInfo("quotation_charts", _columnsQuotationCharts, _foreignKeysQuotationCharts, _indicesQuotationCharts);
        final TableInfo _existingQuotationCharts = TableInfo.read(_db, "quotation_charts");
        if (! _infoQuotationCharts.equals(_existingQuotationCharts)) {
          throw new IllegalStateException("Migration didn't properly handle quotation_charts(ru.ralvoza.space.database.entitiy.QuotationChartEntity).\n"
                  + " Expected:\n" + _infoQuotationCharts + "\n"
                  + " Found:\n" + _existingQuotationCharts);
        }
      }
    }, "26e8e570823ffaad287cfe3804bcc32e", "be719fb4b1180a93c288351717effe60");
    // Wraps the open callback with the context and file name from the builder configuration; the
    // name may be null, which SupportSQLiteOpenHelper treats as an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation backs the helper; the
    // callback built above is what drives create, migrate, validate and open on it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the 13 tables whose changes are tracked; a table left out of this list would never
   * notify observers when its rows change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "user_min_data","user_info","user_images","pushes","moderation_messages","quotations","android_widgets","quotations_in_widgets","publications","reposts_in_answers","authors","sale_info","quotation_charts");
  }

  /**
   * Deletes every row from the 13 tables inside one transaction, then checkpoints the write-ahead
   * log and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the configuration allows main-thread queries,
    // because the deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // API level 21 (Lollipop) and later get deferred foreign key checks; earlier versions fall
    // back to turning enforcement off.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys delays constraint checks until commit, so NO ACTION links cannot
        // block a delete halfway through; SQLite resets it at the end of the transaction, so no
        // matching reset is needed.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Link tables are cleared before the tables they reference, for example
      // quotations_in_widgets before quotations and android_widgets; each table still gets its own
      // DELETE so it ends empty whether or not a cascade already removed its rows.
      _db.execSQL("DELETE FROM `user_min_data`");
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `user_images`");
      _db.execSQL("DELETE FROM `pushes`");
      _db.execSQL("DELETE FROM `moderation_messages`");
      _db.execSQL("DELETE FROM `quotations_in_widgets`");
      _db.execSQL("DELETE FROM `quotations`");
      _db.execSQL("DELETE FROM `android_widgets`");
      _db.execSQL("DELETE FROM `reposts_in_answers`");
      _db.execSQL("DELETE FROM `publications`");
      _db.execSQL("DELETE FROM `authors`");
      _db.execSQL("DELETE FROM `sale_info`");
      _db.execSQL("DELETE FROM `quotation_charts`");
      // Marks the transaction for commit; if any DELETE throws, this line is skipped and
      // endTransaction rolls back, leaving every table as it was.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back the transaction and runs whatever the finally block needs
      // afterwards, even when a DELETE failed.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // wal_checkpoint returns a row, so it is run as a query and the cursor is closed at once; a
      // FULL checkpoint moves the deleted state from the log into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the connection is still in one,
      // for example when this was called inside an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the first caller builds UserDao_Impl under the instance lock and
   * later callers get the cached one without locking.
   */
  @Override
  public UserDao userDao() {
    // Fast path without the lock; it works because the field is volatile.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and taking the lock; without it two instances could be built.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same lazy pattern as userDao, caching one UserMinDataDao_Impl in _userMinDataDao.
   */
  @Override
  public UserMinDataDao userMinDataDao() {
    if (_userMinDataDao != null) {
      return _userMinDataDao;
    } else {
      synchronized(this) {
        if(_userMinDataDao == null) {
          _userMinDataDao = new UserMinDataDao_Impl(this);
        }
        return _userMinDataDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one ImageDao_Impl in _imageDao.
   */
  @Override
  public ImageDao imageDao() {
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one PushDao_Impl in _pushDao.
   */
  @Override
  public PushDao pushDao() {
    if (_pushDao != null) {
      return _pushDao;
    } else {
      synchronized(this) {
        if(_pushDao == null) {
          _pushDao = new PushDao_Impl(this);
        }
        return _pushDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one ModerationMessageDao_Impl in _moderationMessageDao.
   */
  @Override
  public ModerationMessageDao moderationMessageDao() {
    if (_moderationMessageDao != null) {
      return _moderationMessageDao;
    } else {
      synchronized(this) {
        if(_moderationMessageDao == null) {
          _moderationMessageDao = new ModerationMessageDao_Impl(this);
        }
        return _moderationMessageDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one QuotationDao_Impl in _quotationDao.
   */
  @Override
  public QuotationDao getQuotationDao() {
    if (_quotationDao != null) {
      return _quotationDao;
    } else {
      synchronized(this) {
        if(_quotationDao == null) {
          _quotationDao = new QuotationDao_Impl(this);
        }
        return _quotationDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one WidgetDao_Impl in _widgetDao.
   */
  @Override
  public WidgetDao getWidgetDao() {
    if (_widgetDao != null) {
      return _widgetDao;
    } else {
      synchronized(this) {
        if(_widgetDao == null) {
          _widgetDao = new WidgetDao_Impl(this);
        }
        return _widgetDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one QuotationInWidgetDao_Impl in _quotationInWidgetDao.
   */
  @Override
  public QuotationInWidgetDao quotationInWidgetDao() {
    if (_quotationInWidgetDao != null) {
      return _quotationInWidgetDao;
    } else {
      synchronized(this) {
        if(_quotationInWidgetDao == null) {
          _quotationInWidgetDao = new QuotationInWidgetDao_Impl(this);
        }
        return _quotationInWidgetDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one PublicationDao_Impl in _publicationDao.
   */
  @Override
  public PublicationDao getPublicationDao() {
    if (_publicationDao != null) {
      return _publicationDao;
    } else {
      synchronized(this) {
        if(_publicationDao == null) {
          _publicationDao = new PublicationDao_Impl(this);
        }
        return _publicationDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one RepostInAnswerDao_Impl in _repostInAnswerDao.
   */
  @Override
  public RepostInAnswerDao getRepostInAnswerDao() {
    if (_repostInAnswerDao != null) {
      return _repostInAnswerDao;
    } else {
      synchronized(this) {
        if(_repostInAnswerDao == null) {
          _repostInAnswerDao = new RepostInAnswerDao_Impl(this);
        }
        return _repostInAnswerDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one AuthorDao_Impl in _authorDao; the getter name is getAuthorsDao
   * while the field is _authorDao.
   */
  @Override
  public AuthorDao getAuthorsDao() {
    if (_authorDao != null) {
      return _authorDao;
    } else {
      synchronized(this) {
        if(_authorDao == null) {
          _authorDao = new AuthorDao_Impl(this);
        }
        return _authorDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one SaleInfoDao_Impl in _saleInfoDao.
   */
  @Override
  public SaleInfoDao getSaleInfoDao() {
    if (_saleInfoDao != null) {
      return _saleInfoDao;
    } else {
      synchronized(this) {
        if(_saleInfoDao == null) {
          _saleInfoDao = new SaleInfoDao_Impl(this);
        }
        return _saleInfoDao;
      }
    }
  }

  /**
   * Same lazy pattern, caching one QuotationChartDao_Impl in _quotationChartDao.
   */
  @Override
  public QuotationChartDao getQuotationChartDao() {
    if (_quotationChartDao != null) {
      return _quotationChartDao;
    } else {
      synchronized(this) {
        if(_quotationChartDao == null) {
          _quotationChartDao = new QuotationChartDao_Impl(this);
        }
        return _quotationChartDao;
      }
    }
  }
}
