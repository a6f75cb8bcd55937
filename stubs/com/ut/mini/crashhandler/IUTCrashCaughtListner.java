// Stands for the UT analytics SDK's crash listener.
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
