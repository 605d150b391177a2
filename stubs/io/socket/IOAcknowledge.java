// Stand-in for the socket.io-java-client IOAcknowledge: answers a message that asked for an acknowledgement.
package io.socket;

public interface IOAcknowledge {
    void ack(Object... args);
}
