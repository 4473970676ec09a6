/*
 * View contract: show the header and details for a given company.
 */
package ru.ralvoza.space.activities.company.activity;

import ru.ralvoza.space.activities.base.common.IBaseUIView;
import ru.ralvoza.space.network.responses.User;

public interface ICompanyDetailsView extends IBaseUIView {
    void drawCompanyInfo(User user);
}
