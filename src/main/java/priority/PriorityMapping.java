/*
 * Keeps a two-way mapping between Priority constants and the integers 0, 1 and 2, built once in
 * the static initializer. getValue and getPriority each read one table and throw instead of
 * returning null on a miss.
 */
package priority;

import android.util.SparseArray;

import java.util.EnumMap;

import com.google.android.datatransport.Priority;

/**
 * Maps between {@link Priority} and integer values, in both directions.
 */
public final class PriorityMapping {

  public static EnumMap<Priority, Integer> priorityToValue = new EnumMap<>(Priority.class);
  public static SparseArray<Priority> valueToPriority = new SparseArray<>();

  static {
    priorityToValue.put(Priority.DEFAULT, 0);
    priorityToValue.put(Priority.VERY_LOW, 1);
    priorityToValue.put(Priority.HIGHEST, 2);
    // The reverse table is derived from the forward one, so adding a pair above is enough;
    // SparseArray.append falls back to a normal insert when keys arrive out of order.
    for (Priority priority : priorityToValue.keySet()) {
      valueToPriority.append(priorityToValue.get(priority), priority);
    }
  }

  public static int getValue(Priority priority) {
    Integer p = priorityToValue.get(priority);
    if (p == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
    return p;
  }

  public static Priority getPriority(int value) {
    Priority priority = valueToPriority.get(value);
    if (priority == null) {
      throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
    return priority;
  }

}
