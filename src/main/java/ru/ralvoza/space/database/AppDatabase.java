/*
 * Opens a per-user Room database and holds the raw SQL that moves its schema forward one version
 * at a time. getInstance asks the application's session manager for the current user's external id
 * and builds the file name from it. It registers every migration from 3→4 through 16→17 and falls
 * back to dropping and recreating tables when no chain of steps covers the stored version. Each
 * migration runs execSQL statements in a fixed order, logs any failure through Timber and rethrows
 * it. The abstract DAO getters at the end are what other code calls once the database is built.
 */
package ru.ralvoza.space.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ru.ralvoza.space.AtonApplication;
import ru.ralvoza.space.database.dao.AuthorDao;
import ru.ralvoza.space.database.dao.ImageDao;
import ru.ralvoza.space.database.dao.ModerationMessageDao;
import ru.ralvoza.space.database.dao.PublicationDao;
import ru.ralvoza.space.database.dao.PushDao;
import ru.ralvoza.space.database.dao.QuotationChartDao;
import ru.ralvoza.space.database.dao.QuotationDao;
import ru.ralvoza.space.database.dao.QuotationInWidgetDao;
import ru.ralvoza.space.database.dao.RepostInAnswerDao;
import ru.ralvoza.space.database.dao.SaleInfoDao;
import ru.ralvoza.space.database.dao.UserDao;
import ru.ralvoza.space.database.dao.UserMinDataDao;
import ru.ralvoza.space.database.dao.WidgetDao;

import timber.log.Timber;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Suffix of the file name: with external id "abc" the file becomes session_abc_db, so each
     * user gets a separate file.
     */
    private static final String APP_DATABASE_POSTFIX = "db";
	
	/**
	 * Builds and returns a new instance on every call, since nothing here caches it. The user id
	 * is read at call time, so a call made after the current user changes opens that user's file
	 * instead.
	 */
	public static AppDatabase getInstance(Context context) {
		// A null id still concatenates in Java, giving the file name session_null_db, so every
		// call made without a current user lands on that one file.
		String userExternalId = AtonApplication.getApp().getSessionManager().getCurrentUserExternalId();
		// Room chains the registered steps from the stored version to the declared one: a file at
		// version 12 runs 12→13, then 13→14 and onward in order. A file at version 1 or 2 has no
		// starting step, so fallbackToDestructiveMigration drops and recreates the tables and
		// their rows are lost.
		return Room.databaseBuilder(context.getApplicationContext(),
		                            AppDatabase.class,
		                            "session_" + userExternalId + "_" + APP_DATABASE_POSTFIX)
		           .addMigrations(MIGRATION_3_4)
		           .addMigrations(MIGRATION_4_5)
		           .addMigrations(MIGRATION_5_6)
		           .addMigrations(MIGRATION_6_7)
		           .addMigrations(MIGRATION_7_8)
		           .addMigrations(MIGRATION_8_9)
		           .addMigrations(MIGRATION_9_10)
		           .addMigrations(MIGRATION_10_11)
		           .addMigrations(MIGRATION_11_12)
		           .addMigrations(MIGRATION_12_13)
		           .addMigrations(MIGRATION_13_14)
		           .addMigrations(MIGRATION_14_15)
		           .addMigrations(MIGRATION_15_16)
           .addMigrations(MIGRATION_16_17)
		           .fallbackToDestructiveMigration()
		           .build();
	}
	
	/**
	 * добавляет тип пуша и роль пользователя через ALTER
	 */
	public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			// SQLite fills existing rows with the DEFAULT, so pushes saved before this step read
			// 'UNDEF' and existing users read 'NEW' rather than null.
			database.execSQL("ALTER TABLE pushes  ADD COLUMN push_type TEXT default 'UNDEF' ");
			database.execSQL("ALTER TABLE user_info  ADD COLUMN user_role TEXT default 'NEW'");
		}
	};
	/**
	 * миграция добавляет таблицу сообщений модерации, поля витрины в пушах и флаг избранного в юзере
	 */
	public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			// The table must exist before the unique index on it is created. If any statement
			// throws, the catch below logs and rethrows, so the upgrade stops instead of going on
			// with only part of the schema.
			try {
				// push_id is NOT NULL and declared as a foreign key to pushes.id with ON DELETE
				// CASCADE, so a moderation message is tied to one push row.
				database.execSQL("CREATE TABLE moderation_messages (" +
						                 "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
						                 "`push_id` INTEGER NOT NULL default 0, " +
						                 "`author_name` TEXT, " +
						                 "`author_img_url` TEXT, " +
						                 "`publication_date` INTEGER NOT NULL default 0, " +
						                 "`message` TEXT, " +
						                 "`is_comment` INTEGER NOT NULL default 0, " +
						                 "`answer_author_name` TEXT, " +
						                 "`answer_author_img_url` TEXT, " +
						                 "`answer_message` TEXT, " +
						                 "FOREIGN KEY(`push_id`) REFERENCES `pushes`(`id`) " +
						                 "ON UPDATE NO ACTION ON DELETE CASCADE )");
				
				// Because the index is unique, each push can have at most one moderation message;
				// a second insert with the same push_id fails with a constraint error.
				database.execSQL("CREATE UNIQUE INDEX " +
						                 " `index_moderation_messages_push_id` " +
						                 " ON `moderation_messages` (`push_id`)");
				
				// Indexes user_images, which this step does not create, so that table must already
				// exist at version 4 or the statement throws and the migration fails.
				database.execSQL("CREATE  INDEX `index_user_images_owner_id` ON `user_images` (`owner_id`)");
				
				database.execSQL("ALTER TABLE pushes ADD COLUMN showcase_product_id TEXT;");
				database.execSQL("ALTER TABLE pushes ADD COLUMN showcase_tag TEXT;");
				database.execSQL("ALTER TABLE pushes  ADD COLUMN showcase_category TEXT;");
				// SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given,
				// which is why this column and favorite_quotations below carry default 0.
				database.execSQL("ALTER TABLE pushes  ADD COLUMN  showcase_grouping INTEGER NOT NULL default 0;");
				database.execSQL("ALTER TABLE pushes  ADD COLUMN moderating_message_id TEXT;");
				database.execSQL("ALTER TABLE user_info  ADD COLUMN `favorite_quotations` INTEGER NOT NULL default 0;");
				
			} catch (Exception e) {
				// This step catches only Exception, unlike the later ones, so an Error passes
				// through without reaching this log line.
				Timber.d("migration_fail");
				Timber.d(e);
				// Rethrowing lets the failure abort the open; swallowing it would let Room go on
				// against a schema that lacks these tables.
				throw e;
			}
		}
	};
	/**
	 * ура-ура, новые виджеты
	 */
	public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			try {
				// IF NOT EXISTS lets the step run on a file that already holds the table without
				// failing. quotations is keyed by the text column key, which quotations_in_widgets
				// references below.
				database.execSQL("CREATE TABLE IF NOT EXISTS `quotations` (" +
						                 "`key` TEXT NOT NULL, " +
						                 "`portfolio_sum` TEXT, " +
						                 "`portfolio_currency` TEXT, " +
						                 "`portfolio_income` TEXT, " +
						                 "`portfolio_rate` TEXT, " +
						                 "`name` TEXT, " +
						                 "`ticker` TEXT, " +
						                 "`issuer` TEXT, " +
						                 "`isin` TEXT, " +
						                 "`currency` TEXT, " +
						                 "`price` TEXT, " +
						                 "`change_in_currency` TEXT, " +
						                 "`change_in_percent` TEXT, " +
						                 "`favorite` INTEGER NOT NULL, " +
						                 "`portfolio` INTEGER NOT NULL, " +
						                 "`currency_symbol` TEXT, " +
						                 "`portfolio_currency_symbol` TEXT, " +
						                 "`has_posts` INTEGER NOT NULL, " +
						                 "`last_update_time` INTEGER, " +
						                 "`type` TEXT, " +
						                 "`outdated` INTEGER NOT NULL, " +
						                 "`additionalyld_ytm_mid` TEXT, " +
						                 "`additionalyld_to_worst` TEXT, " +
						                 "`additionalmaturity` INTEGER, " +
						                 "`additionalnext_cpn_date` INTEGER, " +
						                 "`additionalint_acc` TEXT, " +
						                 "`additionalcpn` TEXT, " +
						                 "`additionalmin_piece` TEXT, " +
						                 "`additionalcpn_freq` TEXT, " +
						                 "`additionaldur_adj_mid` TEXT, " +
						                 "PRIMARY KEY(`key`))");
				
				database.execSQL("CREATE TABLE IF NOT EXISTS `android_widgets` (" +
						                 "`id` INTEGER NOT NULL, " +
						                 "`widget_type` TEXT, " +
						                 "`widget_provider_class_name` TEXT, " +
						                 "`widget_width` INTEGER NOT NULL, " +
						                 "`widget_height` INTEGER NOT NULL, " +
						                 "PRIMARY KEY(`id`))");
				
				// Created after quotations and android_widgets, the two tables its foreign keys
				// point to. Both links use NO ACTION, unlike the CASCADE declared on
				// moderation_messages.
				database.execSQL("CREATE TABLE IF NOT EXISTS `quotations_in_widgets` (" +
						                 "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
						                 "`quotation_key` TEXT, " +
						                 "`widget_id` INTEGER NOT NULL, " +
						                 "FOREIGN KEY(`quotation_key`) REFERENCES `quotations`(`key`) ON UPDATE NO ACTION ON DELETE NO ACTION , " +
						                 "FOREIGN KEY(`widget_id`) REFERENCES `android_widgets`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
				
				// One single-column index each for row id, widget and quotation key, so lookups by
				// any of the three avoid a full scan.
				database.execSQL("CREATE  INDEX `index_quotations_in_widgets_id` ON `quotations_in_widgets` (`id`)");
				database.execSQL("CREATE  INDEX `index_quotations_in_widgets_widget_id` ON `quotations_in_widgets` (`widget_id`)");
				database.execSQL("CREATE  INDEX `index_quotations_in_widgets_quotation_key` ON `quotations_in_widgets` (`quotation_key`)");
				
			} catch (Exception e) {
				Timber.d("migration_fail");
				Timber.d(e);
				throw e;
			}
		}
	};
	/**
	 * добавлен идентификатор пуша в системе
	 */
	public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
		@Override
		public void migrate(SupportSQLiteDatabase database) {
			try {
				database.execSQL("ALTER TABLE pushes  ADD COLUMN fb_internal_push_id TEXT;");
			} catch (Throwable e) {
				Timber.d("migration_fail");
				Timber.d(e);
				throw e;
			}
		}
	};

    /**
     * удаляем пуши с заполненным message_id
     */
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Keeps pushes whose message_id is null or the empty string and deletes every
                // other row: a push with message_id 'abc' is removed, while one with '' stays.
                // moderation_messages declares ON DELETE CASCADE on push_id, so its rows are
                // linked to these deletions.
                database.execSQL("DELETE FROM pushes WHERE  (pushes.message_id IS NOT NULL AND pushes.message_id !='')");
            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };

    /**
     * новые сущности для хранения репостов ответов
     */
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting a
                // null id gets a value assigned instead of being stored as null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `publications` (" +
                        "`id` INTEGER, " +
                        "`created_at` INTEGER, " +
                        "`message_type` TEXT, " +
                        "`author_id` TEXT, " +
                        "`title` TEXT, " +
                        "`body_html` TEXT, " +
                        "`view_count` INTEGER, " +
                        "PRIMARY KEY(`id`))");

                // Links a moderation message (answer_id) to a reposted publication (repost_id).
                // The link to the moderation message is declared to cascade on delete, while the
                // link to the publication is not.
                database.execSQL("CREATE TABLE IF NOT EXISTS `reposts_in_answers` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`answer_id` INTEGER NOT NULL, " +
                        "`repost_id` INTEGER NOT NULL, " +
                        "FOREIGN KEY(`repost_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , " +
                        "FOREIGN KEY(`answer_id`) REFERENCES `moderation_messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");

                database.execSQL("CREATE  INDEX `index_reposts_in_answers_id` ON `reposts_in_answers` (`id`)");
                database.execSQL("CREATE  INDEX `index_reposts_in_answers_repost_id` ON `reposts_in_answers` (`repost_id`)");
                database.execSQL("CREATE  INDEX `index_reposts_in_answers_answer_id` ON `reposts_in_answers` (`answer_id`)");

                database.execSQL("CREATE TABLE IF NOT EXISTS `authors` (" +
                        "`id` TEXT NOT NULL, " +
                        "`full_name` TEXT, " +
                        "`title` TEXT, " +
                        "`url_photo` TEXT, " +
                        "`url_photo_x2` TEXT, " +
                        "`main_alias` TEXT, " +
                        "PRIMARY KEY(`id`))");

                // At this version sale_info is keyed by user_id; the 10→11 step replaces that key
                // with a surrogate id.
                database.execSQL("CREATE TABLE IF NOT EXISTS `sale_info` (" +
                        "`user_id` TEXT NOT NULL, " +
                        "`client_name` TEXT, " +
                        "`entity_state` TEXT, " +
                        "`entity_status` TEXT, " +
                        "`category` TEXT, " +
                        "`owner_type` TEXT, " +
                        "`owner_name` TEXT, " +
                        "PRIMARY KEY(`user_id`))");

            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };

    /**
     * Пробросили в БД coreRole и isPrivate
     */
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {

                // Existing users get core_role 'USER'. private has a default but no NOT NULL, so
                // older rows read 0 while null can still be written later.
                database.execSQL("ALTER TABLE user_info  ADD COLUMN core_role TEXT default 'USER'");
                database.execSQL("ALTER TABLE publications  ADD COLUMN  private INTEGER default 0;");

            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };

    /**
     * Пробросили в БД колонки portfolioTicker, portfolioCpIds и portfolioDate
     */
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {

                // These three columns are nullable with no default, so quotations saved before
                // this step read them as null.
                database.execSQL("ALTER TABLE quotations  ADD COLUMN `portfolio_ticker` TEXT");
                database.execSQL("ALTER TABLE quotations  ADD COLUMN `portfolio_cp_ids` TEXT");
                database.execSQL("ALTER TABLE quotations  ADD COLUMN `portfolio_date` INTEGER");

                // NOT NULL again needs the default, so every existing user starts with
                // is_segment_a set to 0.
                database.execSQL("ALTER TABLE user_info  ADD COLUMN  is_segment_a INTEGER NOT NULL default 0;");

                // Dropping first is what lets the next CREATE take effect: with the old table
                // still present, CREATE TABLE IF NOT EXISTS would do nothing and the user_id key
                // would stay. Every saved sale_info row is lost here, and user_id becomes a
                // nullable plain column, so several rows may share one user.
                database.execSQL("DROP TABLE sale_info");
                database.execSQL("CREATE TABLE IF NOT EXISTS `sale_info` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`user_id` TEXT, " +
                        "`client_name` TEXT, " +
                        "`entity_state` TEXT, " +
                        "`entity_status` TEXT, " +
                        "`category` TEXT, " +
                        "`owner_type` TEXT, " +
                        "`owner_name` TEXT)");

            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };

    /**
     * Пробросили в БД колонки additionalpx_ask, additionalpx_bid и additionalcrncy
     */
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {

                // Same pattern as 10→11: the columns are nullable with no default, so rows saved
                // earlier read null for all three.
                database.execSQL("ALTER TABLE quotations  ADD COLUMN `additionalpx_ask` TEXT");
                database.execSQL("ALTER TABLE quotations  ADD COLUMN `additionalpx_bid` TEXT");
                database.execSQL("ALTER TABLE quotations  ADD COLUMN `additionalcrncy` TEXT");

            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };

    /**
     * Пробросили в БД новую сущность QuotationChart
     */
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // id is a text primary key, so a plain insert under an id already present fails
                // with a constraint error. ticker, period and the chart body are separate columns.
                database.execSQL("CREATE TABLE IF NOT EXISTS `quotation_charts` (" +
                        "`id` TEXT NOT NULL, " +
                        "`ticker` TEXT, " +
                        "`period` TEXT, " +
                        "`saving_date` INTEGER, " +
                        "`chart` TEXT, " +
                        "PRIMARY KEY(`id`))");

            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };

    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {

                // The default labels every existing chart 'EQUITY'. The quotations columns added
                // below have no default and stay null for old rows.
                database.execSQL("ALTER TABLE quotation_charts  ADD COLUMN `quotation_type` TEXT DEFAULT 'EQUITY'");

                database.execSQL("ALTER TABLE quotations  ADD COLUMN `key_new_format` TEXT");
                database.execSQL("ALTER TABLE quotations  ADD COLUMN `additionalrtg_composite` TEXT");
                database.execSQL("ALTER TABLE quotations  ADD COLUMN `additionallast_price` TEXT");

            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };

    /**
     * Пробросили в БД колонку rights
     */
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {

                // rights is nullable TEXT with no default, so existing users read null until the
                // row is rewritten.
                database.execSQL("ALTER TABLE user_info  ADD COLUMN `rights` TEXT");

            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };

    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // user_min_data is keyed by a text id. profile_settings_visible is NOT NULL with
                // default 0, so rows inserted without it store 0.
                database.execSQL("CREATE TABLE IF NOT EXISTS `user_min_data` (`id` TEXT NOT NULL, `user_name` TEXT, " +
                        "`role` TEXT, `avatar_url` TEXT, `profile_settings_visible` INTEGER NOT NULL default 0, PRIMARY KEY(`id`))");

                // google_message_id is a separate nullable column; it is not the message_id that
                // the 7→8 step filters on.
                database.execSQL("ALTER TABLE pushes  ADD COLUMN `google_message_id` TEXT");

            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };

    public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {

                // Adds core_role to user_min_data with no default, unlike the 'USER' default given
                // to user_info.core_role in 9→10, so existing rows read null.
                database.execSQL("ALTER TABLE user_min_data  ADD COLUMN `core_role` TEXT");

            } catch (Throwable e) {
                Timber.d("migration_fail");
                Timber.d(e);
                throw e;
            }
        }
    };
	
	/**
	 * Each getter returns the DAO for one group of tables; Room provides the implementations when
	 * the database is built.
	 */
	public abstract UserDao userDao();
	
	public abstract ImageDao imageDao();
	
	public abstract PushDao pushDao();
	
	public abstract ModerationMessageDao moderationMessageDao();
	
	public abstract WidgetDao getWidgetDao();
	
	public abstract QuotationInWidgetDao quotationInWidgetDao();
	
	public abstract RepostInAnswerDao getRepostInAnswerDao();
	
	public abstract PublicationDao getPublicationDao();
	
	public abstract AuthorDao getAuthorsDao();
	
	public abstract QuotationDao getQuotationDao();

    public abstract QuotationChartDao getQuotationChartDao();

    public abstract SaleInfoDao getSaleInfoDao();

    public abstract UserMinDataDao userMinDataDao();
}
