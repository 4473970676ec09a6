/*
 * Static helpers that remove, search, map and slice collections and maps, with each test or
 * mapping passed in as an RxJava Func1 or Func2 callback. Many of them answer a null collection or
 * callback with an empty list, null, -1 or false rather than throwing. The transform methods also
 * drop null mapped results, so their output can be shorter than their input. removeItemBy builds
 * on removeItemByWithItemsResult, and the predicate-based getRange uses findItemIndexBy to find
 * its start. Both getRange overloads return a {start, size} pair whose values fit the two range
 * arguments of removeItemByRange.
 */
package ru.ralvoza.space.utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.javatuples.Pair;

import rx.functions.Func1;
import rx.functions.Func2;

public class CollectionUtils {

  /**
   * Removes matching items through the collection's own iterator, so the collection must support
   * Iterator.remove. Returns the removed items in iteration order, or an empty list when nothing
   * matched or either argument is null. With once set, the scan stops after the first match:
   * removing even numbers from [1,2,4] returns [2] and leaves [1,4].
   */
  public static <T> Collection<T> removeItemByWithItemsResult(Collection<T> collection, Func1<T, Boolean> predicate, boolean once) {
    if (predicate == null || collection == null) {
      return Collections.emptyList();
    }

    Iterator<T> iterator = collection.iterator();
    List<T> removedItems = new ArrayList<>();

    while (iterator.hasNext()) {
      T item = iterator.next();
      if (predicate.call(item)) {
        // Removing through the iterator keeps the loop from failing with
        // ConcurrentModificationException.
        iterator.remove();
        removedItems.add(item);

        if (once) {
          break;
        }
      }
    }
    return removedItems;
  }

  public static <T> boolean removeItemBy(Collection<T> collection, Func1<T, Boolean> predicate, boolean once) {
    // True when at least one item was removed; null arguments give false.
    return !removeItemByWithItemsResult(collection, predicate, once).isEmpty();
  }

  /**
   * Returns the first match in iteration order. Null comes back both when nothing matches and when
   * the matching item is itself null.
   */
  public static <T> T findItemBy(Collection<T> collection, Func1<T, Boolean> predicate) {
    if (predicate == null || collection == null) {
      return null;
    }

    for (T item : collection) {
      if (predicate.call(item)) {
        return item;
      }
    }
    return null;
  }

  public static <T> boolean isEmpty(Collection<T> collection) {
    return collection == null || collection.isEmpty();
  }

  public static <T> int findItemIndexBy(List<T> list, Func1<T, Boolean> predicate) {
    if (predicate == null || list == null) {
      return -1;
    }

    // Uses get(index), so on a linked list each lookup walks the list from an end.
    for (int index = 0; index < list.size(); index++) {
      if (predicate.call(list.get(index))) {
        return index;
      }
    }
    return -1;
  }

  /**
   * Null mapped values are skipped, so result positions need not line up with input positions. A
   * null collection gives null, not an empty list.
   */
  public static <T, E> List<T> transform(Collection<E> collection, Func1<E, T> map) {
    if (collection == null) {
      return null;
    }

    List<T> result = new ArrayList<>();
    for (E item : collection) {
      T mapItem = map.call(item);
      if (mapItem != null) {
        result.add(mapItem);
      }
    }
    return result;
  }

  public static <T, E> List<T> transformWithIndex(Collection<E> collection, Func2<E, Integer, T> map) {
    if (collection == null) {
      return null;
    }

    List<T> result = new ArrayList<>();
    for (E item : collection) {
      // The index passed is result.size(), the count of items kept so far, not the position in the
      // source: for a, b, c where b maps to null, c receives 1.
      T mapItem = map.call(item, result.size());
      if (mapItem != null) {
        result.add(mapItem);
      }
    }
    return result;
  }

  /**
   * Null pairs and pairs with a null key or value are skipped. On a duplicate key the later item
   * overwrites the earlier one.
   */
  public static <K, V, E> Map<K, V> transformListToMap(List<E> list, Func1<E, Pair<K, V>> map) {
    if (list == null) {
      return null;
    }

    Map<K, V> result = new HashMap<>();
    for (E item : list) {
      Pair<K, V> pair = map.call(item);
      if (pair != null && pair.getValue0() != null && pair.getValue1() != null) {
        result.put(pair.getValue0(), pair.getValue1());
      }
    }
    return result;
  }

  public static <K, V, K1, V1> Map<K1, V1> transformMapToMap(Map<K, V> map, Func1<K, K1> mapKey, Func1<V, V1> mapValue) {
    if (map == null) {
      return null;
    }

    Map<K1, V1> result = new HashMap<>();
    // When two keys map to the same new key, the one iterated later wins, and HashMap iteration
    // order is unspecified.
    for (K key : map.keySet()) {
      K1 newKey = mapKey.call(key);
      V1 newValue = mapValue.call(map.get(key));
      if (newKey != null && newValue != null) {
        result.put(newKey, newValue);
      }
    }
    return result;
  }

  public static <K, V, V1> List<V1> transformMapToList(Map<K, V> map, Func1<Map.Entry<K, V>, V1> convert) {
    // Unlike the other transforms, a null converter also gives null.
    if (map == null || convert == null) {
      return null;
    }

    List<V1> result = new ArrayList<>();
    for (Map.Entry<K, V> map_item : map.entrySet()) {
      V1 convert_item = convert.call(map_item);
      if (convert_item != null) {
        result.add(convert_item);
      }
    }
    return result;
  }

  /**
   * Deletes rangeSize elements by removing at rangeStart repeatedly, since each removal shifts the
   * rest left: start 1, size 2 on [a,b,c,d] leaves [a,d]. It returns false at the first removal
   * that throws and keeps the removals already done. A size of 0 or less removes nothing and
   * returns true.
   */
  public static <T> boolean removeItemByRange(List<T> list, int rangeStart, int rangeSize) {
    for (int index = 0; index < rangeSize; index++) {
      try {
        list.remove(rangeStart);
      } catch (Exception e) {
        return false;
      }
    }
    return true;
  }

  /**
   * The range starts at rangeStart and grows until the first later element that passes check,
   * which is excluded. On [h,x,x,h,x] with start 0 and check "is h" the result is {0,3}. With no
   * later match, the range runs to the end of the list.
   */
  public static <T> int[] getRange(List<T> list, int rangeStart, Func1<T, Boolean> check) {
    int index = rangeStart + 1;
    int rangeSize = 1;

    while (index < list.size()) {
      if (check.call(list.get(index))) {
        break;
      }
      index++;
      rangeSize++;
    }
    return new int[] {rangeStart, rangeSize};
  }

  public static <T> int[] getRange(List<T> list, Func1<T, Boolean> rangeStart, Func1<T, Boolean> rangeEnd) {
    // The start is the first element that passes rangeStart. When none does, the result is {-1,1},
    // so callers should check the start before passing it to removeItemByRange.
    int rangeStartIndex = findItemIndexBy(list, rangeStart);
    if (rangeStartIndex == -1) {
      return new int[] {rangeStartIndex, 1};
    }

    int index = rangeStartIndex + 1;
    int rangeSize = 1;
    while (index < list.size()) {
      if (rangeEnd.call(list.get(index))) {
        break;
      }
      index++;
      rangeSize++;
    }
    return new int[] {rangeStartIndex, rangeSize};
  }

  /**
   * Calls checkEquels with the value first and each list item second. A null value, list or
   * comparer gives false.
   */
  public static <T, E> boolean containsBy(E value, List<T> list, Func2<E, T, Boolean> checkEquels) {
    if (list == null || value == null || checkEquels == null) {
      return false;
    }

    for (T item : list) {
      if (checkEquels.call(value, item)) {
        return true;
      }
    }
    return false;
  }

  public static <T> boolean isValueIn(T value, T ... values) {
    if (value == null) {
      return false;
    }
    if (values == null) {
      return false;
    }
    // List.contains compares with equals. A null value gives false even when values holds a null.
    return Arrays.asList(values).contains(value);
  }

  public static <T> boolean isValueIn(T value, Collection<T> values) {
    if (value == null) {
      return false;
    }
    if (values == null) {
      return false;
    }
    // Uses the collection's own contains, so a hashed set answers without a linear scan.
    return values.contains(value);
  }
}
