package ru.ralvoza.space.database.dao;

import ru.ralvoza.space.database.entitiy.AuthorEntity;

/**
 * Authors of stored publications; getAuthorById returns null for an unknown id.
 */
public interface AuthorDao extends SimpleDao<AuthorEntity> {

    AuthorEntity getAuthorById(String authorId);
}
