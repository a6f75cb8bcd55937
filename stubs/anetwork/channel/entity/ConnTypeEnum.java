// Stands for ANet's connection type of a finished request.
package anetwork.channel.entity;

public enum ConnTypeEnum {
    HTTP, SPDY
}
