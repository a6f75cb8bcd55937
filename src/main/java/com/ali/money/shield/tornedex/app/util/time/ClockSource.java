/*
 * Interface that returns a start time and an end time, both as long, for an int window argument.
 */
package com.ali.money.shield.tornedex.app.util.time;

public interface ClockSource {
  public long getStartTime(int window);
  public long getEndTime(int window);
}
