/*
 * Holds the five on/off choices for push notification types that the screen and presenter share.
 * Equality and hashing cover all five flags and nothing else.
 */
package ru.ralvoza.space.activities.settings.push;

public class PushSettingsViewState {
  public boolean commentNotifications;
  public boolean referenceToUserNotifications;
  public boolean portfolioNotifications;
  public boolean likesNotifications;
  public boolean newMessagesNotifications;


  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;

    PushSettingsViewState that = (PushSettingsViewState) obj;
    if (commentNotifications != that.commentNotifications) return false;
    if (likesNotifications != that.likesNotifications) return false;
    if (portfolioNotifications != that.portfolioNotifications) return false;
    if (newMessagesNotifications != that.newMessagesNotifications) return false;
    return referenceToUserNotifications == that.referenceToUserNotifications;
  }

  @Override
  public int hashCode() {
    // Each flag contributes 0 or 1 under a base-31 mix. For example, all true gives 1, 32, 993,
    // 30784 and finally 954305, all false gives 0, and only commentNotifications true gives 31^4 =
    // 923521.
    int result = commentNotifications ? 1 : 0;
    result = 31 * result + (likesNotifications ? 1 : 0);
    result = 31 * result + (portfolioNotifications ? 1 : 0);
    result = 31 * result + (newMessagesNotifications ? 1 : 0);
    result = 31 * result + (referenceToUserNotifications ? 1 : 0);
    return result;
  }
}
