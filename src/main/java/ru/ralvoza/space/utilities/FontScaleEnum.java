/*
 * Named font scale steps, plus a helper that maps a percentage scale to the name of a step.
 */
package ru.ralvoza.space.utilities;

public enum FontScaleEnum {
  extraSmall,
  small,
  medium,
  large,
  extraLarge;

  private static final int NORMAL_SCALE = 100;
  private static final int MEDIUM_SCALE = 115;
  private static final int LARGE_SCALE = 130;

  /**
   * Below 100 gives extraSmall and exactly 100 gives small. 101–115 gives medium, 116–130 large,
   * and above 130 extraLarge.
   */
  public static String getEnumValueFromScale(int scale){
    if (scale < NORMAL_SCALE){
      return extraSmall.name();
    }
    if (scale == NORMAL_SCALE){
      return small.name();
    }
    if (scale <= MEDIUM_SCALE){
      return medium.name();
    }
    if (scale <= LARGE_SCALE){
      return large.name();
    }
    return extraLarge.name();
  }
}
