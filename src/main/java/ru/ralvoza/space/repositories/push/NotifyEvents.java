/*
 * Callbacks for changes to stored pushes and for each new push.
 */
package ru.ralvoza.space.repositories.push;

import ru.ralvoza.space.database.entitiy.PushTypes;

public interface NotifyEvents {

    void onChanged();

    void onPushIncome(PushTypes type);

}
