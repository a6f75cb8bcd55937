// Stands for ANet's request parameter type (a key and its value).
package anetwork.channel;

public interface Param {
}
