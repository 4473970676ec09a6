/*
 * Declares widget reads, listing all rows or fetching one by integer id, alongside inherited
 * writes.
 */
package ru.ralvoza.space.database.dao;

import java.util.List;

import ru.ralvoza.space.database.entitiy.WidgetEntity;

public interface WidgetDao extends SimpleDao<WidgetEntity>
{
    List<WidgetEntity> getWidgets();

    WidgetEntity getWidgetById(int id);
}
