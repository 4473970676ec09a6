/*
 * Shared Func6 that packs six values into a Sextet. Each cast to Void passes only null, so any
 * non-null argument throws ClassCastException.
 */
package ru.ralvoza.space;

import org.javatuples.Sextet;

import rx.functions.Func6;

public final class SextetCombiner implements Func6 {
  public static final SextetCombiner INSTANCE = new SextetCombiner();

  @Override
  public final Object call(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
     return new Sextet<>((Void) first, (Void) second, (Void) third, (Void) fourth, (Void) fifth, (Void) sixth);
  }

   private SextetCombiner() {
   }
}
