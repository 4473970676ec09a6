/*
 * Declares sale_info access on top of the SimpleDao writes: a full wipe, plus lookup and deletion
 * per user.
 */
package ru.ralvoza.space.database.dao;

import java.util.List;

import ru.ralvoza.space.database.entitiy.SaleInfoEntity;

public interface SaleInfoDao extends SimpleDao<SaleInfoEntity> {

    void removeAllSails();

    List<SaleInfoEntity> getSalesInfoForUser(String userId);

    void removeSalesByUser(String userId);
}
