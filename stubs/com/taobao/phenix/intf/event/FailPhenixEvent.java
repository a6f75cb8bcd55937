// Stands for the Phenix image loader's "image failed" event.
package com.taobao.phenix.intf.event;

public class FailPhenixEvent {
}
